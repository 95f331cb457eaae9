package com.example.aiart.ui.makepicturesmode

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.io.FileOutputStream

/**
 * Receives a remote picture for the face detect screen, keeps it as a cache file and shows it in
 * the crop view; a failed load closes the screen.
 */
class ImageLoadTarget(private val activity: FaceDetectActivity) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The timestamp gives each load its own file; nothing here removes these files.
        val file = File(activity.cacheDir, "face_detect_" + System.currentTimeMillis() + ".jpg")
        try {
            // JPEG at quality 90; use closes the stream even when compress throws.
            FileOutputStream(file).use { resource.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            activity.showCropImage(Uri.fromFile(file))
        } catch (e: Exception) {
            e.printStackTrace()
            activity.finish()
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        activity.finish()
    }

    /**
     * This target keeps no reference to the bitmap, so there is nothing to release.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
