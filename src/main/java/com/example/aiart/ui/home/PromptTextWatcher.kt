/*
 * Keeps the prompt field's clear icon, prompt switch, character counter and generate button in
 * step with its text after every edit.
 */
package com.example.aiart.ui.home

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.example.aiart.DrawableIds

class PromptTextWatcher(
    private val activity: CreateArtworkFromTextActivity
) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(sequence: Editable?) {
        var total = 0
        // Leading and trailing spaces are ignored, so "  cat " counts as 3 and shows "3/500",
        // while blank text shows "0/500" and removes the icon.
        val word = sequence.toString().trim()
        if (TextUtils.isEmpty(word)) {
            activity.setOptionalTrailingDrawable(0)
            CreateArtworkFromTextActivity.updatePromptSwitchState(activity, false)
        } else {
            activity.setOptionalTrailingDrawable(DrawableIds.btn_deletetext)
            total = word.length
            CreateArtworkFromTextActivity.updatePromptSwitchState(activity, true)
            activity.viewModel.onTextEntered()
        }
        activity.binding!!.tvTextCount.text = "$total/500"
        // This runs last, so it sees the switch and text state set above.
        activity.updateGenerateButton()
    }
}
