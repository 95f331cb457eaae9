package com.example.aiart.ui.chris

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.Window
import android.widget.TextView
import app.click.ActionClickListener2
import com.example.aiart.R

/**
 * Asks the user to unlock the Christmas album; its one button hands the choice to [presenter].
 */
class ChrisUnlockDialog(context: Context, val presenter: Presenter) : Dialog(context) {

    /** Told when the unlock is confirmed; the dialog is passed on so the choice can close it. */
    fun interface Presenter {
        fun onConfirm(dialog: ChrisUnlockDialog)
    }

    init {
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val confirm = TextView(context).apply {
            setText(R.string.chris_unlock_now)
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundResource(R.color.app_color)
            // Padding is in pixels, not dp, so it looks smaller on denser screens.
            setPadding(48, 32, 48, 32)
            // The dialog itself is handed to the listener, which reaches the presenter through it.
            setOnClickListener(ActionClickListener2(this@ChrisUnlockDialog, 2))
        }
        setContentView(confirm)
        // Unlike the photo source dialog, this one closes only through its button.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
