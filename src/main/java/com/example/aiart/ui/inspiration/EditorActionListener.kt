/*
 * Treats the IME Next action on the prompt field as a submit and logs the prompt's word count;
 * other actions return false so the system handles them.
 */
package com.example.aiart.ui.inspiration

import analytics.EventTracker
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class EditorActionListener(val activity: PromptPolishingActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            activity.submitPrompt(v.text.toString())
            EventTracker.logEventWithParams("SparkDrwCanvasPgGoBtnClk", ("WordCount" to activity.countWords(activity.binding.promptEdit.text.toString())))
            return true
        }
        return false
    }
}
