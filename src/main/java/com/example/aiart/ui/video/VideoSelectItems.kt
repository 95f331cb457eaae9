package com.example.aiart.ui.video

/** A trimmed video kept in the history, by its local file. */
data class HistoryVideo(val videoLocalPath: String)

/** The tile that picks a new video from the album. */
object AddVideoItem

/** The tile shown while the app may not read the videos: tapping it asks for the permission. */
object PermissionItem
