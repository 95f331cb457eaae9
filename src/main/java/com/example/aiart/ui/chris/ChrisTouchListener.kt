package com.example.aiart.ui.chris

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Touch handler by kind: 1 hides the keyboard of the activity when a list is touched. */
class ChrisTouchListener(private val target: Any, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (kind) {
            // For kind 1 the target must be an Activity, or this cast throws.
            1 -> (target as Activity).let {
                val imm = it.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
        // False leaves the touch to the view, so the list still scrolls.
        return false
    }
}
