package com.example.aiart.ui.inspiration

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Touch listeners of the inspiration tab's page containers: a touch that no view of the shown page
 * takes ends at its container, so it never reaches the page stacked underneath.
 */
object TouchListeners {
    /**
     * FIRST and DEFAULT are the same stateless instance.
     */
    @JvmField
    val FIRST: View.OnTouchListener = SwallowTouch
}

object TabTouchListeners {
    @JvmField
    val DEFAULT: View.OnTouchListener = SwallowTouch
}

private object SwallowTouch : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
}
