package com.example.aiart.ui.home

import analytics.EventTracker
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import com.example.aiart.comm.view.DialogUtils

class PromptHelpTouchListener(private val activity: CreateArtworkFromTextActivity)
    : View.OnTouchListener {

    /**
     * Opens prompt help only when the touch falls on the right-hand drawable of the label.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val host = activity
        CreateArtworkFromTextActivity.run {
            val drawableRight: Drawable? = host.binding!!.tvPromptLabel.compoundDrawables[2] //[a, b, c, d]  [左,上,右,下]
            if (event != null && drawableRight != null) {
                //判断点击的是否为drawableRight
                if (event.action == MotionEvent.ACTION_DOWN && event.x > (host.binding!!.tvPromptLabel.width - (host.binding!!.tvPromptLabel.compoundDrawables[2]).bounds.width())) {
                    DialogUtils.showCreateModeDialog(host, 1)
                    EventTracker.logEvent("TxtToArPgEntPrmptHelp")
                }
            }
            // Always returns false so the label still gets its normal touch handling; the dialog
            // opens only on the down event of a gesture.
            return false
        }
    }
}
