/*
 * Receives face-detection results from FaceGestureCropImageView and forwards them to the UI thread
 * by posting a FaceViewUpdateTask on the activity.
 */
package com.example.aiart.ui.makepicturesmode

import com.example.aiart.ui.face.FaceGestureCropImageView
import com.google.android.gms.vision.face.Face

class DetectResultCallback(private val activity: FaceDetectActivity) : FaceGestureCropImageView.FaceDetectCallback {
    override fun onFacesDetected(numOfFaces: Int, isDetected: Boolean, face: Face?) {
        activity.runOnUiThread(FaceViewUpdateTask(activity, numOfFaces, isDetected, face))
    }
}
