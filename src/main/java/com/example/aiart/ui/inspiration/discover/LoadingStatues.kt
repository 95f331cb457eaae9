package com.example.aiart.ui.inspiration.discover

/**
 * Pairs a type string with a hide flag; carries no behavior.
 */
data class LoadingStatues(
    val type: String?,
    val hide: Boolean
)
