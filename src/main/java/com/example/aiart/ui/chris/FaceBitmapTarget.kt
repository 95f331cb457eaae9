package com.example.aiart.ui.chris

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.io.FileOutputStream

/**
 * Receives a remote picture for the face screen, stores it as a JPEG in the cache and shows it in
 * the crop view from there.
 */
class FaceBitmapTarget(private val activity: ChrisFaceDetectActivity) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        try {
            // Each remote picture replaces the previous one.
            val file = File(activity.cacheDir, "ChrisFaceSource.jpg")
            // JPEG at quality 80 drops any transparency; use closes the stream even when compress
            // fails.
            FileOutputStream(file).use { resource.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            // Shown only after the file is written and closed.
            activity.showCropImage(Uri.fromFile(file))
        } catch (e: Exception) {
            // On failure the crop view keeps what it showed before.
            e.printStackTrace()
        }
    }

    /**
     * The bitmap is only copied to the file, so there is nothing here to release.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
