/*
 * Touch listener on the crop overlay of FaceDetectActivity. On DOWN it redraws the overlay. On UP
 * it resets the detection flags and, if the crop grid was showing, hides it and starts a new face
 * detection. On the first MOVE it sends an analytics event once. It always returns false, so the
 * overlay's own touch handling still runs.
 */
package com.example.aiart.ui.makepicturesmode

import analytics.EventTracker
import android.util.Log
import android.view.MotionEvent
import android.view.View

class OverlayTouchListener2(
    private val activity: FaceDetectActivity
): View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        // Masking strips the pointer-index bits, so each comparison sees only the action code.
        if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            activity.mOverlayView.postInvalidate()
        } else if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            activity.autoDetect = false
            activity.isResultShown = false
            activity.isAnalyticsSent = true
            if (activity.mOverlayView.isShowCropGrid) {
                activity.mOverlayView.setShowCropGrid(false)
                activity.mOverlayView.postInvalidate()
                Log.d(activity.logTag, " setOnTouchListener => ACTION_UP")
                activity.doFaceDetect()
            }
        } else if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            // detectDone works as a once-only guard, so dragging logs the event a single time
            // until something resets the flag.
            if(!activity.detectDone){
                EventTracker.track("ImgToImgGenPgMovePic")
                activity.detectDone = true
            }
        }
        return false
    }
}
