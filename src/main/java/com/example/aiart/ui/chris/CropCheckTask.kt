/*
 * Runnable posted after the crop image loads; it starts face detection.
 */
package com.example.aiart.ui.chris

internal class CropCheckTask(private val activity: ChrisFaceDetectActivity) : Runnable {
    override fun run() {

        activity.setupCropListener()

    }
}
