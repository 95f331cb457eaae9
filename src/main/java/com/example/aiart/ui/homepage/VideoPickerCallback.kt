package com.example.aiart.ui.homepage

import android.content.Intent
import android.provider.MediaStore
import androidx.activity.result.ActivityResultCallback

/**
 * Opens the video picker when the permission was granted, otherwise
 * hands the permission back to the activity.
 */
class VideoPickerCallback(
    private val target: Any
) : ActivityResultCallback<Boolean> {

    /**
     * result is whether the requested permission was granted.
     */
    override fun onActivityResult(result: Boolean) {
        val activity = target as SeaAllVideoActivity
        if (result) {
            val intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            )
            // pickLauncher must already be registered on the activity before this callback runs.
            activity.pickLauncher.launch(intent)
        } else {
            activity.showPermissionSettings(activity.permission)
        }
    }
}
