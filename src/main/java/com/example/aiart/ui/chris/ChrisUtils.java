package com.example.aiart.ui.chris;

/**
 * Empty holder class with no members.
 */
public final class ChrisUtils {
}
