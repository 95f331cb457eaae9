/*
 * Pressing Done on the keyboard calls dismissInput and consumes the action, while other actions
 * return false so default handling runs.
 */
package com.example.aiart.ui.lifeview

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

internal class PromptEditorActionListener(private val promptInputView: PromptInputView) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        promptInputView.apply {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                dismissInput()
                return true
            }
            return false
        }
    }
}
