/*
 * Four constants; ordinal() runs from 0 for DISCOVER_SEARCH to 3 for RESULT.
 */
package com.example.aiart.ui.inspiration.generate;

public enum LoadMoreType {
    DISCOVER_SEARCH,
    DISCOVER_LIST,
    INSPIRED,
    RESULT
}
