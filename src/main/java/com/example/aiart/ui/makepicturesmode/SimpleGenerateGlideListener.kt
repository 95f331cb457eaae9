/*
 * Once Glide delivers the bitmap, it blurs the root layout into the blurred background view; load
 * failures are left to Glide's normal handling.
 */
package com.example.aiart.ui.makepicturesmode

import android.graphics.Bitmap
import com.ai.lib.utils.applyBlur
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class SimpleGenerateGlideListener(private val activity: SimpleGenerateStyle1Activity) : RequestListener<Bitmap> {

    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide go on and show the error on its target as usual.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap, model: Any, target: Target<Bitmap>?,
        dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        activity.vb.blurredBg.applyBlur(
            activity.vb.rootLayout
        )
        // Returning false lets Glide still set the bitmap on the target after the blur is applied.
        return false
    }


}
