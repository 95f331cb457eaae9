package com.example.aiart.ui.dialog

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * Clicks inside a dialog's view; action 0 is "later", which closes the dialog.
 */
class DialogViewClickListener(private val dialog: Any, private val view: View, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> (dialog as DialogFragment).dismiss()
        }
    }
}
