/*
 * When the keyboard opens, the spacer is shown and the scroll view moves to the input's bottom
 * edge; when it closes, the spacer is set to GONE.
 */
package com.example.aiart.comm.view

import android.view.View
import android.widget.EditText
import androidx.core.widget.NestedScrollView
import com.ai.lib.utils.KeyboardVisibilityMonitor

class SoftKeyboardListener(
    private val softBlank: View,
    private val scrollView: NestedScrollView, private val inputEdit: EditText
) : KeyboardVisibilityMonitor.VisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            softBlank.setVisibility(View.VISIBLE)
            // post delays the scroll until after the layout pass triggered by showing the spacer.
            scrollView.post { scrollView.smoothScrollTo(0, inputEdit.bottom) }
        } else {
            softBlank.setVisibility(View.GONE)
        }
    }
}
