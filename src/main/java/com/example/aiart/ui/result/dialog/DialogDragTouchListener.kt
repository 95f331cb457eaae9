/*
 * Start Y and the running offset live on the owning SwipeDismissDialog. ACTION_DOWN must come
 * before the moves, and release reads the last offset to decide between dismissing and springing
 * back.
 */
package com.example.aiart.ui.result.dialog

import android.view.MotionEvent
import android.view.View

// Dragging down moves the view; releasing it past a third of its height dismisses the dialog
class DialogDragTouchListener(@JvmField val owner: SwipeDismissDialog) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val d = owner
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                d.touchStartY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw screen coordinates are used, so moving the view under the finger does not
                // skew the measured offset.
                d.dragOffset = event.rawY - d.touchStartY
                // Upward drags leave the view in place, but the negative offset is still stored.
                if (d.dragOffset > 0)
                    v.translationY = d.dragOffset
            }
            MotionEvent.ACTION_UP -> {
                // The threshold uses integer division: a 1000px view gives 333, so an offset above
                // 333 dismisses.
                if (d.dragOffset > v.height / 3)
                    d.dismissSwipe(false, false)
                else
                    v.animate()
                        .translationY(0f)
                        .setDuration(300)
                        .start()
            }
            else -> return false
        }
        return true
    }
}
