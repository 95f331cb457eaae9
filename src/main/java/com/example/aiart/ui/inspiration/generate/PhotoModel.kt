package com.example.aiart.ui.inspiration.generate

/**
 * A photo's path and the name of the folder it belongs to
 */
data class PhotoModel(
    val path: String,
    val folderName: String,
)
