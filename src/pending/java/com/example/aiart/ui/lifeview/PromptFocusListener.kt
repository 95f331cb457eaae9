/*
 * When the prompt field gains focus, this hides the hint and posts s_2(promptInputView, 3) to run
 * on the field's message queue. Losing focus does nothing.
 */
package com.example.aiart.ui.lifeview

import android.view.View
import androidx.room.s_2

internal class PromptFocusListener(private val promptInputView: PromptInputView) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        promptInputView.apply {
            if (hasFocus) {
                binding.llPromptHint.visibility = View.GONE
                binding.etInputPrompt.post(s_2(this, 3))
            }
        }
    }
}
