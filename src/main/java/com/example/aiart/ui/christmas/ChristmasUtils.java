package com.example.aiart.ui.christmas;

/**
 * Empty holder class with no members.
 */
public final class ChristmasUtils {
}
