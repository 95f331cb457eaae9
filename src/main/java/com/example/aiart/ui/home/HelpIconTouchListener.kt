/*
 * Turns a tap on the end icon of the style label into a centered, modal tips dialog and logs an
 * analytics event. The hit test, the dialog build and its sizing all happen inside the single
 * onTouch call, which reads the activity's binding each time.
 */
package com.example.aiart.ui.home

import analytics.EventTracker
import android.app.Dialog
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.example.aiart.Layout
import com.example.aiart.Style
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.ViewActionClickListener

/** Shows the style tips dialog when the trailing drawable of the style label is tapped. */
class HelpIconTouchListener(
    private val activity: CreateArtworkFromTextActivity
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        // Index 2 of compoundDrawables is the end (right) drawable; a
        // null there means no icon is set and the touch is ignored.
        val drawableRight = activity.binding!!.tvSelectStyle.compoundDrawables[2]
        if (event != null && drawableRight != null) {
            val drawableWidth = drawableRight.bounds.width()
            val x = event.x
            // Only a finger lift counts, and only to the right of the label width minus the icon
            // width: a 600 px label with a 48 px icon reacts when x exceeds 552.
            if (event.action == MotionEvent.ACTION_UP &&
                x > activity.binding!!.tvSelectStyle.width - drawableWidth
            ) {
                val inflate =
                    LayoutInflater.from(activity).inflate(Layout.dialog_about_style_tips, null)
                val ok: TextView = inflate.findViewById<TextView>(ViewIds.tvOK)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + inflate.resources.getResourceName(ViewIds.tvOK)
                    )
                val dialog = Dialog(activity, Style.MyDialog)
                // Touches outside the dialog do not close it.
                dialog.setCanceledOnTouchOutside(false)
                // The root of the inflated layout must be a LinearLayoutCompat, or this cast
                // throws.
                dialog.setContentView(inflate as LinearLayoutCompat)
                dialog.window!!.setWindowAnimations(Style.dialog_center_anim)
                dialog.window!!.setGravity(Gravity.CENTER)
                val defaultDisplay: Display = dialog.window!!.windowManager.defaultDisplay
                val layoutParams = dialog.window!!.attributes
                // The dialog takes 85% of the display width, so a 1080 px display gives 918 px.
                layoutParams.width = (defaultDisplay.width * 0.85).toInt()
                dialog.window!!.attributes = layoutParams
                ok.setOnClickListener(ViewActionClickListener(dialog, 0))
                dialog.show()
                EventTracker.logEvent("TxtToArPgSelStylHelp")
                // Returning false in every case leaves the touch unconsumed, so the label's own
                // touch handling still runs.
                return false
            }
        }
        return false
    }
}
