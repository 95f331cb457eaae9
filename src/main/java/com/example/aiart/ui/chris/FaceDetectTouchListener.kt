/*
 * Updates ChrisFaceDetectActivity's state as the user drags the image. Down redraws the overlay,
 * and up resets the zoom and first-check flags; if the crop grid is showing, up also hides it and
 * calls setupCropListener. The first move while isCropReady is false logs one event. Returning
 * false leaves the touch unconsumed, so the view's own touch handling still runs.
 */
package com.example.aiart.ui.chris

import analytics.EventTracker
import android.util.Log
import android.view.MotionEvent
import android.view.View

/**
 * 触摸监听：按下时重绘遮罩层，抬起时隐藏裁剪网格并刷新，首次移动时上报事件。
 */
class FaceDetectTouchListener(
    private val activity: ChrisFaceDetectActivity
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // The pointer-index bits are masked off before comparing. Pointer-down and pointer-up
        // events from extra fingers have their own action values and fall through with nothing
        // done.
        when {
            (event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN -> {
                activity.overlayView.postInvalidate()
            }
            (event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP -> {
                activity.isFirstCheck = false
                activity.isZoomedIn = false
                activity.goodResultLogged = true

                // setupCropListener runs only on the up that hides a visible grid. Later taps
                // while the grid is hidden do not call it again.
                if (activity.overlayView.isShowCropGrid) {
                    activity.overlayView.isShowCropGrid = false
                    activity.overlayView.postInvalidate()
                    Log.d(activity.logTag, " setOnTouchListener => ACTION_UP")
                    activity.setupCropListener()
                }
            }
            (event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE -> {
                if (!activity.isCropReady) {
                    EventTracker.logEvent("ImgToImgGenPgMovePic")
                    activity.isCropReady = true
                }
            }
        }
        return false
    }
}
