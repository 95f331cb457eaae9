package com.example.aiart.ui.chris

import android.graphics.RectF
import android.util.Log
import com.yalantis.ucrop.callback.ImageZoomListener

/**
 * Zoom requests of the face screen's overlay: the picture is scaled about the centre of the crop
 * frame.
 */
class MultiCallback(private val activity: ChrisFaceDetectActivity) : ImageZoomListener {

    override fun onCropRectUpdated(range: RectF, pictureEnlargement: Float) {
        // A frame from (100, 200) to (500, 600) scales about (300, 400).
        val centerX = range.centerX()
        val centerY = range.centerY()
        // The factor is passed on as given, with no bounds applied here.
        activity.cropImageView.postScaleSafe(pictureEnlargement, centerX, centerY)
        Log.i(activity.logTag, "pictureEnlargement = $pictureEnlargement centerX = $centerX centerY = $centerY")
    }
}
