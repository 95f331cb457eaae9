/*
 * A generic result callback for two kinds. Kind 0 treats the result as a permission grant for a
 * PickImageLauncher, opening its picker on true and reporting the image permission otherwise. Any
 * other kind passes the ActivityResult to PictureSelectActivity.onAlbumResult. T must match the
 * kind, because the value is cast without a check.
 */
package com.example.aiart.comm

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.example.aiart.ui.makepicturesmode.PictureSelectActivity

class PickImageCallback<T>(private val target: Any, private val kind: Int) : ActivityResultCallback<T> {
    override fun onActivityResult(it: T) {
        when (kind) {
            0 -> {
                val d = target as PickImageLauncher
                // A result that is not a Boolean makes this cast throw.
                val granted = it as Boolean
                if (granted) {
                    d.pickImageLauncher.launch(Unit)
                } else {
                    d.onPermissionResult(PickImageLauncher.IMAGE_PERMISSION)
                }
            }
            else -> {
                PictureSelectActivity.onAlbumResult(target as PictureSelectActivity, it as ActivityResult)
            }
        }
    }
}
