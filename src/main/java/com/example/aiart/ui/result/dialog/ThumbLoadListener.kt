/*
 * Glide listener for a thumbnail load in the share fragment that only writes a log line on failure
 * or on success.
 */
package com.example.aiart.ui.result.dialog

import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ThumbLoadListener(private val fragment: ShareImgToVideoDialogFragment) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        Log.i("loadFail", "loadFail+++++++++++${fragment.picData}.mThumbPath")
        // Returning false here and in onResourceReady leaves the request unconsumed, so Glide
        // still delivers the image or the error to the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        Log.i("loadFail", "loadReady******************************")
        return false
    }

}
