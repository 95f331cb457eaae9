/*
 * Logs the outcome of a Glide cover image load, with the file path on failure. Both callbacks
 * return false, so Glide still does its default handling and puts the loaded image or error on the
 * target.
 */
package com.example.aiart.ui.result.view

import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class CoverLoadListener(private val path: String) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        Log.i("loadFail", "loadFail+++++++++++$path")
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        Log.i("loadFail", "loadReady******************************")
        return false
    }
}
