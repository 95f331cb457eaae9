package com.example.aiart.ui.video

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.generate.RecImageModel
import com.example.aiart.ui.roundedCornersLarge
import com.stx.xhb.xbanner.XBanner

/**
 * Fills one page of the generating screen's recommendation banner: the image keeps its ratio at
 * the banner width (screen less 44dp), but is never taller than the first image above it (once that is laid out).
 */
class BannerImageLoader(private val activity: GeneratingActivity) : XBanner.XBannerAdapter {
    override fun loadBanner(banner: XBanner?, model: Any?, view: View, position: Int) {
        val data = model as RecImageModel
        val image = view.findViewById<ImageView>(ViewIds.iv_image)
        val proportion = if (data.width > 0 && data.height > 0) 1F * data.height / data.width else 1F
        val width = activity.resources.displayMetrics.widthPixels - ViewUtils.dpToPx(44)
        val limit = activity.binding.firstImage.height
        val height = (width * proportion).toInt().let { if (limit > 0) minOf(it, limit) else it }
        image.layoutParams = image.layoutParams.apply { this.height = height }
        Glide.with(image)
            .load(data.url)
            .transform(com.bumptech.glide.load.resource.bitmap.h_2(), roundedCornersLarge)
            .into(image)
    }
}
