/*
 * Five play modes, each with a one-based string code.
 */
package com.ai.lib.model

enum class HowToPlay {
    CREATIVITY,
    TEMPLATE,
    SIMPLE,
    VIDEO,
    GIR_FRIEND;

    /**
     * Ordinal plus one: CREATIVITY is "1" and GIR_FRIEND is "5", so reordering the constants
     * changes their codes.
     */
    val code: String by lazy { (ordinal+1).toString() }
}
