/*
 * Collapses the detail dialog's blurry picture when the user swipes down while the scroll view is
 * at its top, and logs an analytics event. DOWN stores the start point on the dialog and UP stores
 * the end point. The swipe counts only if vertical travel beats horizontal travel and the drop
 * exceeds the dialog's criticalValue.
 */
package com.example.aiart.ui.homepage

import android.util.Log
import android.view.MotionEvent
import android.view.View
import analytics.AnalyticsTracker

/**
 * 图片详情控制点击
 */
 class ScrollSwipeTouchListener(val dialog: MakePicturesDialog) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val logTag = "scrollViewTag"
        when (event.action) {
            MotionEvent.ACTION_DOWN ->{
                dialog.startX = event.x
                dialog.startY = event.y
                Log.d(logTag,"Action was down x = ${event.rawX} y =  ${event.rawY}")
            }
            MotionEvent.ACTION_MOVE ->{}
            MotionEvent.ACTION_UP ->{
                Log.d(logTag,"Action was up x = ${event.rawX} y =  ${event.rawY}")
                dialog.lastX = event.x
                dialog.lastY = event.y
                val scrollDirect =
                    Math.abs(dialog.lastY - dialog.startY) > Math.abs(dialog.lastX - dialog.startX)
                val isScrollDown = dialog.lastY - dialog.startY > dialog.criticalValue
                val isOnTopOfScrollview =
                    !dialog.binding!!.scrollView.canScrollVertically(-1)
                if (scrollDirect && isScrollDown && isOnTopOfScrollview) {
                    dialog.hideBlurryPicture()
                    AnalyticsTracker.track("GalleryItemDetailPgShw")
                }
            }
        }
        // Returning false passes the event on to the scroll view, so it still scrolls normally.
        return false
    }

}
