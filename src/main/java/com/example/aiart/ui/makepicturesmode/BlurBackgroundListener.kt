/*
 * Glide request listener that, once a bitmap has loaded, calls applyBlur on the activity's
 * blurredBg view with contentContainer as the argument. Both callbacks return false, so Glide
 * still hands the result or the failure to the target as usual.
 */
package com.example.aiart.ui.makepicturesmode

import android.graphics.Bitmap
import com.ai.lib.utils.applyBlur
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target as RequestTarget

//======== 设置背景模糊 =========
class BlurBackgroundListener(val activity : SimpleGenerateActivity) : RequestListener<Bitmap> {

    override fun onResourceReady(resource: Bitmap, model: Any, target: RequestTarget<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        activity.vb.blurredBg.applyBlur((activity.vb.contentContainer))
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: RequestTarget<Bitmap>, isFirstResource: Boolean): Boolean {
        return false
    }
}
