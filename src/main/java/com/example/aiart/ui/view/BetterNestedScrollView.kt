/*
 * Takes over a gesture only when it moves more vertically than horizontally, and leaves horizontal
 * drags to the children.
 */
package com.example.aiart.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import kotlin.math.abs

// 修改滚动功能
class BetterNestedScrollView(context: Context, attributeSet: AttributeSet?) : NestedScrollView(context, attributeSet, 0) {

    /**
     * Start point of the current gesture; each move is measured from here, not from the previous
     * move.
     */
    var downX = 0f
    var downY = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                if (abs(dx) < abs(dy)) {
                    super.onInterceptTouchEvent(ev)
                } else {
                    // Equal distances also go to the child, because the vertical test is strict.
                    false
                }
            }
            else -> {
                super.onInterceptTouchEvent(ev)
            }
        }
    }
}
