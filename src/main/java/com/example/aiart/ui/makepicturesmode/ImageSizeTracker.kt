/*
 * A Glide target that waits for a bitmap to be ready. It then reduces the bitmap's width and
 * height to their simplest ratio. It logs the size, the ratio and the activity's current mode name
 * and tag to EventTracker.
 */
package com.example.aiart.ui.makepicturesmode

import analytics.EventTracker
import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class ImageSizeTracker(private val activity: PictureSettingActivity) :
    SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val height = resource.height
        val width = resource.width
        // Greatest common divisor of width and height by repeated subtraction
        var remainder = width
        var divisor = height
        // Example: width 1080 and height 1920 end with divisor 120, logged as "1080*1920" and
        // "9:16".
        while (divisor != remainder) {
            if (divisor > remainder) {
                divisor -= remainder
                continue
            }
            remainder -= divisor
        }
        EventTracker.track(
            "ImgToImgGenPgShw",
            Pair("Size", "$width*$height"),
            Pair("AspectRaio", "${width / divisor}:${height / divisor}"),
            Pair("Category", activity.modeItem?.buriedTag ?: ""),
            Pair("Style", activity.modeItem?.name ?: "")
        )
    }
}
