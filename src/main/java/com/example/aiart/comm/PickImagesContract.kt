/*
 * Builds the intent for choosing an image: the system photo picker action on Android 13 and later,
 * the generic pick action before that, both limited to image MIME types. The result code and data
 * are handed back untouched for the caller to interpret.
 */
package com.example.aiart.comm

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the system image picker and returns the raw [ActivityResult].
 */
class PickImagesContract : ActivityResultContract<Unit, ActivityResult>() {
    override fun createIntent(context: Context, intent: Unit): Intent {
        return Intent().apply {
            action = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                MediaStore.ACTION_PICK_IMAGES
            else
                Intent.ACTION_PICK
            type = "image/*"
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)
}
