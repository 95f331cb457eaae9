package com.example.aiart.ui.inspiration.generate

import android.view.MotionEvent
import android.view.View

/**
 * The generate tab's scroll view: when a drag ends, the inspiration items now on screen are
 * reported once the scroll has settled. The touch is never consumed.
 */
class ScrollTouchListener(private val fragment: GenerateV2Fragment) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // The 300 ms delay lets a fling settle before the visible items are measured and
            // reported.
            v.postDelayed({ fragment.reportExposedItems() }, 300)
        }
        // Returning false leaves the event to the scroll view, so scrolling itself is unaffected.
        return false
    }
}
