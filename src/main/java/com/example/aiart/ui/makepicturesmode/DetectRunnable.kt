/*
 * Runnable that starts face detection by calling the activity's doFaceDetect.
 */
package com.example.aiart.ui.makepicturesmode

class DetectRunnable(private val activity: FaceDetectActivity) : Runnable {
    override fun run() {
        activity.doFaceDetect()
    }
}
