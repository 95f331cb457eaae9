package com.example.aiart.ui.inspiration

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Shows the dialog unless the host has already saved its state (then it is skipped, not crashed). */
fun DialogFragment.safeShow(manager: FragmentManager, tag: String?) {
    // Showing after the state is saved would throw IllegalStateException. In that case, or on a
    // destroyed manager, the dialog is dropped, not retried.
    if (!manager.isStateSaved && !manager.isDestroyed) {
        show(manager, tag)
    }
}
