package com.example.aiart.ui.more

import androidx.fragment.app.DialogFragment

/**
 * A yes/no dialog: its confirm click closes it, then runs confirmAction.
 */
class ConfirmDialog : DialogFragment() {

    /** Run once the user confirms. */
    var confirmAction: Runnable? = null

    /** Closes the dialog; allowStateLoss lets it close after the state was saved. */
    fun e(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        // dismiss() after the state was saved throws IllegalStateException, hence the choice.
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }
}
