/*
 * Touch listener with two modes chosen by type. Type 0 dismisses a ChristmasIntroHolder's
 * presenter once a drag runs far enough downward, and it consumes every event. Any other type
 * treats target as an Activity, clears focus and hides the keyboard on each touch, then lets the
 * event through.
 */
package com.example.aiart.ui.chris

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.ai.lib.utils.AppGlobal
import kotlin.jvm.internal.Ref

class TouchDismissListener : View.OnTouchListener {

    private val target: Any?
    private val type: Int
    private var startY = 0f

    constructor(
        target: Any?,
        type: Int
    ) {
        this.target = target
        this.type = type
    }

    @Suppress("UNCHECKED_CAST")
    override fun onTouch(
        view: View?,
        motionEvent: MotionEvent
    ): Boolean {
        when (type) {
            0 -> {
                val activity = target as Ref.ObjectRef<ChristmasIntroHolder>
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The press position is the baseline that every later move is measured
                        // from.
                        startY = motionEvent.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val diff = motionEvent.y - startY
                        // This is 100 dp in pixels, rounded to the nearest: at density 3, 100 * 3
                        // + 0.5 = 300.5 becomes 300, so the finger must travel more than 300 px
                        // down.
                        val dp = (100f * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
                        if (diff > dp && diff > 0f) {
                            activity.element?.presenter?.dismiss()
                        }
                    }
                }
                return true
            }
            else -> {
                val activity = target as Activity
                val inputMethodManager = ContextCompat.getSystemService(
                    activity,
                    InputMethodManager::class.java
                )
                val currentFocus = activity.currentFocus
                if (currentFocus != null) {
                    currentFocus.clearFocus()
                    inputMethodManager?.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                }
                // Returning false leaves the touch to the view's normal handling.
                return false
            }
        }
    }
}
