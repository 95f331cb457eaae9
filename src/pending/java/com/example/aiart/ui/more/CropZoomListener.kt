package com.example.aiart.ui.more

import android.graphics.RectF
import com.yalantis.ucrop.callback.ImageZoomListener
import ui.crop.CropFragment

/**
 * Zooms the crop image about the centre of the crop frame when the overlay asks for it.
 */
class CropZoomListener(private val fragment: CropFragment) : ImageZoomListener {
    override fun onCropRectUpdated(range: RectF, pictureEnlargement: Float) {
        val centerX = range.left + (range.right - range.left) / 2
        val centerY = range.top + (range.bottom - range.top) / 2
        fragment.cropImageView.postScaleSafe(pictureEnlargement, centerX, centerY)
    }
}
