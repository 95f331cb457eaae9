package com.example.aiart.ui;

/**
 * Empty final class with no fields or methods.
 */
public final class UiHelper {
}
