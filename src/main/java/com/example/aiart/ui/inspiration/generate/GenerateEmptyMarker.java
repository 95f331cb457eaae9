/*
 * Empty final class with no fields or methods.
 */
package com.example.aiart.ui.inspiration.generate;

public final class GenerateEmptyMarker {
}
