package com.example.aiart.ui.result.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment

/** A bottom sheet dialog that the user can drag down to dismiss (DialogDragTouchListener). */
open class SwipeDismissDialog : DialogFragment() {
    var touchStartY = 0f
    var dragOffset = 0f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnTouchListener(DialogDragTouchListener(this))
    }

    /** Dismisses after a drag past the threshold. */
    fun dismissSwipe(allowingStateLoss: Boolean, fromOnDismiss: Boolean) {
        if (allowingStateLoss) dismissAllowingStateLoss() else dismiss()
    }
}
