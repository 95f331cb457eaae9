/*
 * Touch listener for the activity's overlay. It redraws the overlay on press and hides the crop
 * grid on release. It logs the first move as a picture-moved event, guarded by the activity's
 * isPicMoved flag.
 */
package com.example.aiart.ui.makepicturesmode

import analytics.EventTracker
import android.view.MotionEvent
import android.view.View

class OverlayTouchListener(private val activity: PictureSettingActivity) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // ACTION_MASK strips the pointer index bits, so secondary-pointer actions match no branch.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                activity.mOverlayView.postInvalidate()
            }

            MotionEvent.ACTION_UP -> {
                if (activity.mOverlayView.isShowCropGrid) {
                    activity.mOverlayView.isShowCropGrid = false
                    activity.mOverlayView.postInvalidate()
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (!activity.isPicMoved) {
                    EventTracker.track("ImgToImgGenPgMovePic")
                    activity.isPicMoved = true
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own handling still runs.
        return false
    }
}
