/*
 * Keeps CreateArtworkFragment's prompt controls in step after each edit, covering the compound
 * drawable, the character counter, the generate button and the prompt-build visibility, and logs
 * one analytics event the first time.
 */
package com.example.aiart.ui.inspiration

import analytics.EventTracker
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.example.aiart.R

class PromptTextWatcher(
    private val fragment: CreateArtworkFragment
): TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        var length: Int
        val trimString = s.toString().trim()
        if (TextUtils.isEmpty(trimString)) {
            length = 0
            fragment.updateCompoundDrawable(0);
        } else {
            // The counter counts trimmed text, so "  cat " shows 3/500; non-empty text also
            // disposes any pending permissionDisposable.
            length = trimString.length
            fragment.updateCompoundDrawable(R.drawable.selector_bg_ic_clear_text)
            fragment.permissionDisposable?.dispose()
        }
        fragment.binding.promptCountText.text = "${length}/${500}"

        fragment.updateGenerateButton()

        // updatePromptBuildVisibility gets the untrimmed text, unlike the counter.
        val realPrompt = s.toString()
        fragment.updatePromptBuildVisibility(realPrompt)

        // The event fires only on a change while the fragment's initialized flag is still false.
        if (!fragment.initialized) {
            EventTracker.logEvent("PromptPgEntPrmpt")
            fragment.initialized = true
        }

    }

}
