/*
 * Manages the prompt box. `dismissInput` hides the keyboard and the done button, clears focus,
 * shows the guide only when the prompt is empty and calls `onPromptHide`. `getPromptText` reads
 * the current text. `showPrompt` picks the example hint from the given tips, the app config's
 * `promptTips` or a string resource, in that order. `mContext` must be assigned before
 * `dismissInput` runs.
 */
package com.example.aiart.ui.lifeview

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.DefaultLifecycleObserver
import com.ai.lib.utils.AppGlobal
import com.example.aiart.StringResourceIds
import com.example.loglib.AILog
import com.example.loglib.Logger
import app.ui.binding.PromptBinding

class PromptInputView(
    var binding: PromptBinding,
    var listener: PromptInputListener,
):DefaultLifecycleObserver {
    val logger: Logger = AILog.tag("PromptInputView").build()
    lateinit var mContext : Context
    private var  promptText = ""
    fun dismissInput() {
        val focusView = (binding.etInputPrompt as AppCompatEditText)
        // Throws `UninitializedPropertyAccessException` if `mContext` has not been set yet.
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(focusView.windowToken, 0)
        val s = (binding.etInputPrompt as AppCompatEditText).text.toString()
        binding.doneTv.visibility = View.GONE
        (binding.etInputPrompt as AppCompatEditText).clearFocus()
        (binding.promptGuideLl as View).visibility = if (!TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
        listener.onPromptHide()
    }

    /**
     * A null editor text yields an empty string.
     */
    fun getPromptText(): String = (binding.etInputPrompt as AppCompatEditText).text?.toString().orEmpty()

    fun getInputText(): String = getPromptText()

    fun showPrompt(tips: String?) {
        // Blank tips (empty or whitespace) fall through to the configured tips. If those are blank
        // too, the built-in example string is used.
        if (!tips.isNullOrBlank()) {
            (binding.egHintTv as TextView).text = tips
        } else {
            val tips = AppGlobal.getConfigInfo().promptTips
            if(tips.isNotBlank()){
                (binding.egHintTv as TextView).text = tips
            }else{
                (binding.egHintTv as TextView).setText(StringResourceIds.str_prompt_v2_eg)
            }
        }
    }
}
