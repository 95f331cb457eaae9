/*
 * Opens the create-mode help dialog and logs an event when a touch ends over the prompt field's
 * right drawable; the touch is never consumed.
 */
package com.example.aiart.ui.inspiration

import analytics.EventTracker
import android.view.MotionEvent
import android.view.View
import com.example.aiart.comm.view.DialogUtils

internal class ClearIconTouchListener(private val fragment: CreateArtworkFragment) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        val drawable = fragment.binding.promptEditText.compoundDrawables[2]
        if ((event != null) && (drawable != null)) {
            val x = event.x
            // Index 2 of compoundDrawables is the right drawable, so with a 600 px field and a 48
            // px drawable, only a release at x above 552 counts.
            if (event.action == MotionEvent.ACTION_UP && x > (fragment.binding.promptEditText.width - fragment.binding.promptEditText.compoundDrawables[2].bounds.width())) {
                DialogUtils.showCreateModeDialog(fragment.requireContext(), 1)
                EventTracker.logEvent("TxtToArPgEntPrmptHelp")
                return false
            }
        }
        return false
    }
}
