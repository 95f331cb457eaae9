package com.example.aiart.ui.inspiration.generate

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/** Done on the keyboard closes it and leaves the prompt input mode; other actions fall through. */
class PromptEditorActionListener(private val fragment: GenerateV2Fragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.hideKeyboard()
            fragment.exitInputMode()
            // Returning true consumes Done, so the keyboard's default action does not also run.
            return true
        }
        return false
    }
}
