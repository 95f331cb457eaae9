/*
 * Records where the tracked pointer went down, then on each move before a drag has started
 * compares the travel on each axis with the touch slop. Only a move that passes this test goes on
 * to RecyclerView's own intercept, which may then start the drag.
 */
package com.example.aiart.ui.homepage

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * The home feed's vertical list. It takes over a touch only when the finger moves more up or down
 * than sideways, so the horizontal rows inside it keep their sideways swipes.
 */
class BetterRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * The pointer whose moves are measured; a second finger going down becomes the tracked one.
     */
    private var scrollPointerId = -1
    private var initialTouchX = 0
    private var initialTouchY = 0
    /**
     * Kept in step with setScrollingTouchSlop so the vertical test uses the same slop as
     * RecyclerView's drag start.
     */
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun setScrollingTouchSlop(slopConstant: Int) {
        super.setScrollingTouchSlop(slopConstant)
        val vc = ViewConfiguration.get(context)
        touchSlop = if (slopConstant == TOUCH_SLOP_PAGING) vc.scaledPagingTouchSlop else vc.scaledTouchSlop
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scrollPointerId = e.getPointerId(0)
                // Adding 0.5 before truncating rounds to the nearest pixel, the same way the move
                // positions are rounded.
                initialTouchX = (e.x + 0.5f).toInt()
                initialTouchY = (e.y + 0.5f).toInt()
                return super.onInterceptTouchEvent(e)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index = e.actionIndex
                scrollPointerId = e.getPointerId(index)
                initialTouchX = (e.getX(index) + 0.5f).toInt()
                initialTouchY = (e.getY(index) + 0.5f).toInt()
                return super.onInterceptTouchEvent(e)
            }
            MotionEvent.ACTION_MOVE -> {
                val index = e.findPointerIndex(scrollPointerId)
                // The tracked pointer is no longer in this event, so nothing is taken over.
                if (index < 0) return false
                if (scrollState != SCROLL_STATE_DRAGGING) {
                    // With touchSlop 8, dx 20 and dy 10 stay with the child row. dx 3 and dy 12
                    // pass, since 12 > 8 and 12 > 3.
                    val dx = (e.getX(index) + 0.5f).toInt() - initialTouchX
                    val dy = (e.getY(index) + 0.5f).toInt() - initialTouchY
                    val vertical = layoutManager?.canScrollVertically() == true
                    // A sideways drag is left to the child row.
                    if (!vertical || abs(dy) <= touchSlop || abs(dx) > abs(dy)) return false
                }
                // Once dragging has started, every move goes to RecyclerView without the check.
                return super.onInterceptTouchEvent(e)
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
