/*
 * Result of an ffmpeg trim: a success flag plus the callback's message, stored as outputFile.
 */
package com.example.aiart.ui.video

data class FFMpegBean(
    val isSuccess : Boolean, val outputFile : String
)
