/*
 * Wraps the local file path of a single video as a data class.
 */
package com.example.aiart.ui.video

data class HistoryVideoBean(
    val videoLocalPath: String
)
