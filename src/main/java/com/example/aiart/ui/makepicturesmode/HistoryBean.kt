/*
 * Immutable holder for one history entry's image path, which may be null.
 */
package com.example.aiart.ui.makepicturesmode

data class HistoryBean(
    val imagePath: String?,
)
