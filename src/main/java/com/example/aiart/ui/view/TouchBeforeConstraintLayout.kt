/*
 * Lets a caller see every touch event before the layout dispatches it, and reports whether a touch
 * falls outside a given view.
 */
package com.example.aiart.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class TouchBeforeConstraintLayout(context: Context, attr: AttributeSet?) : ConstraintLayout(context, attr, 0) {

    var onTouchBeforeInvoke: ((event: MotionEvent?) -> Unit)? = null

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        Log.d("MyConstraintLayout", "dispatchTouchEvent: ")
        // Runs for each event, null included; the callback's result does not affect the dispatch
        // that follows.
        onTouchBeforeInvoke?.invoke(event)
        return super.dispatchTouchEvent(event)
    }

    fun checkTouchOutside(envent: MotionEvent, view: View, outsideFun: (bool: Boolean)->Unit) {
        val viewRect = Rect()
        view.getGlobalVisibleRect(viewRect)
        // Tests the touch's raw coordinates against the view's global visible rectangle; the
        // callback gets true only when the touch is outside it.
        val touchedInsideViewPager = viewRect.contains(envent.rawX.toInt(), envent.rawY.toInt())
        if (!touchedInsideViewPager) {
            outsideFun.invoke(true)
        } else {
            outsideFun.invoke(false)
        }
    }

}
