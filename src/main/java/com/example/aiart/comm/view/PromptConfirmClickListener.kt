/*
 * Confirms a custom-word dialog in the prompt builder: it records the user's own word for one
 * subject, marks that subject's named words as saved, and sets loading to true before closing.
 */
package com.example.aiart.comm.view

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.ai.lib.network.server.response_model.PromptBuilderSubjectChild
import com.example.aiart.ui.home.vm.PromptBuildViewModel

class PromptConfirmClickListener(
    private val checkbox: AICheckBox?,
    private val editText: EditText,
    private val mViewModel: PromptBuildViewModel,
    private val parentChild: PromptBuilderSubjectChild,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A null checkbox counts as unchecked.
        val checked = checkbox?.checked ?: false
        // When checked with empty text nothing is added, while unchecked always calls
        // addUserDefinedWord with an empty string for parentChild.
        if (checked) {
            val text = editText.text.toString()
            if (text.isNotEmpty()) {
                mViewModel.addUserDefinedWord(parentChild, text)
            }
        } else {
            mViewModel.addUserDefinedWord(parentChild, "")
        }
        val wordMap = mViewModel.chooseWordsMap.value
        // Only the entries under parentChild.code are touched, and each with a non-empty wordsName
        // gets isSave = true; for example, the names "cat", null and "" leave only the first one
        // saved.
        val child = wordMap?.get(parentChild.code)
        if (child != null) {
            var i = 0
            val size = child.size
            while (i < size) {
                val child2 = child[i]
                val wordsName = child2.wordsName
                if (wordsName != null && wordsName.length > 0) {
                    child2.isSave = true
                }
                i++
            }
        }
        // postValue hands the value to the main thread later, so observers see true after this
        // click has finished.
        mViewModel.loading.postValue(true)
        dialog.dismiss()
    }
}
