package com.example.aiart.ui.inspiration.generate

import android.view.View

/**
 * Focus on the prompt enters the input mode: the done button replaces history, the guide and the
 * generate button hide and the style panel fades out for the search panel (exitInputMode undoes it).
 */
class PromptFocusListener(private val fragment: GenerateV2Fragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Losing focus changes nothing; the mode is left only through exitInputMode.
        if (!hasFocus) {
            return
        }
        val top = fragment.binding.topPromptContainer
        // A visible done button means input mode is already on, so repeated focus does not enter
        // it again.
        if (top.doneText.visibility == View.VISIBLE) {
            return
        }
        top.doneText.visibility = View.VISIBLE
        top.historyLayout.visibility = View.GONE
        top.promptGuideLayout.visibility = View.GONE
        fragment.binding.stylesAndWanFaContainer.llGenerate.visibility = View.GONE
        GenerateV2Fragment.enterInputtingMode(fragment)
    }
}
