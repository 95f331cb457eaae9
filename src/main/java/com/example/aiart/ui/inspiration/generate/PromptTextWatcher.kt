/*
 * Reacts to each edit of the prompt box in GenerateV2Fragment. It rejects edits that go over 500
 * words by restoring the last accepted text. It decides whether the text is rich enough to
 * schedule a search 500 ms later through the fragment's handler, or whether to show the search
 * results without a keyword. It then updates the word counter, the clear button, the generate
 * button and the hints. pendingPrompt holds the last accepted text and is written last, so the
 * over-limit branch can always roll back to it.
 */
package com.example.aiart.ui.inspiration.generate

import analytics.EventTracker
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.example.aiart.comm.view.TaskRunnable
import com.example.aiart.ui.inspiration.WordCounter

class PromptTextWatcher(private val fragment: GenerateV2Fragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(editable: Editable?) {
        val inputUserPrompt = editable.toString()
        val validWordCount = WordCounter.countWords(inputUserPrompt)
        fragment.logger.d("wordCount: $validWordCount")
        // 大于了500了
        if (validWordCount > 500) {
            // Restores the previous accepted text with the caret at its end. The early return
            // leaves pendingPrompt and the counter unchanged. setText fires this watcher again
            // with the restored text.
            fragment.binding.topPromptContainer.etInputPrompt.setText(fragment.pendingPrompt)
            fragment.binding.topPromptContainer.etInputPrompt.setSelection(fragment.binding.topPromptContainer.etInputPrompt.text.toString().length)
            return
        }
        fragment.searchKeyword = ""
        fragment.cancelHandlerTasks()
        fragment.logger.d("userPrompt: $inputUserPrompt; lastInputUserPrompt=${fragment.pendingPrompt}, lastSearchUserPrompt=${fragment.searchKeyword}")
        // searchKeyword was cleared just above, so this branch runs only when the trimmed input
        // has nothing left once punctuationRegex matches are removed.
        if (inputUserPrompt.trim().replace(WordCounter.punctuationRegex, "") == fragment.searchKeyword.trim().replace(WordCounter.punctuationRegex, "")) {
            // 不需要搜索
            if (!TextUtils.isEmpty(inputUserPrompt)) {
                GenerateV2Fragment.showSearchResults(fragment, null)
            }
        } else {
            // Counts ASCII words: non-ASCII characters and punctuation become spaces, the text is
            // split on wordBoundaryRegex, and blank pieces are dropped.
            val asciiWordBoundarySeparatedString = inputUserPrompt.replace(WordCounter.nonAsciiRegex, " ").replace(WordCounter.punctuationRegex, " ")
            val splitWordBoundarySeparatedEnglishStringArray = asciiWordBoundarySeparatedString.split(WordCounter.wordBoundaryRegex)
                .filter { it.isNotBlank() }
            val nonChinResultWordCount = splitWordBoundarySeparatedEnglishStringArray.size
            // Counts the non-ASCII part: ASCII runs are blanked, all spaces are removed, and the
            // rest is split on nonWordBoundaryRegex with empty pieces dropped.
            val nonChinStringArray = inputUserPrompt.replace(WordCounter.asciiRunRegex, " ").replace(" ", "").split(WordCounter.nonWordBoundaryRegex).filter { it.isNotEmpty() }
            val validChinWordCount = nonChinStringArray.size
            // 搜索
            if (nonChinResultWordCount < 2 && validChinWordCount < 1) {
                if (!TextUtils.isEmpty(inputUserPrompt)) {
                    GenerateV2Fragment.showSearchResults(fragment, null)
                }
            } else {
                val searchKeyword = editable.toString()
                fragment.cancelHandlerTasks()
                // Cancelling before posting keeps only the latest text pending, so each edit made
                // within 500 ms pushes the search back.
                fragment.handler.postDelayed(TaskRunnable(fragment, searchKeyword, 1), 500)
            }
        }
        // This is reached only when the count is 500 or less, because larger counts returned
        // early.
        fragment.binding.topPromptContainer.countOfPromptText.text = "$validWordCount/500"
        if (TextUtils.isEmpty(inputUserPrompt)) {
            fragment.binding.topPromptContainer.clearPromptLayout.visibility = View.GONE
            fragment.updateGenerateButton(false)
            fragment.binding.inputingPromptContainer.recommendDescTv.visibility = View.VISIBLE
            fragment.binding.inputingPromptContainer.resultLL.visibility = View.GONE
        } else {
            fragment.binding.topPromptContainer.promptGuideLayout.visibility = View.GONE
            fragment.binding.topPromptContainer.clearPromptLayout.visibility = View.VISIBLE
            fragment.updateGenerateButton(true)
            // 没有选中风格，且输入内容与推荐提示词不一致时，重置模型类型和风格模型名
            if (TextUtils.isEmpty(fragment.getSelectedStyleCode()) && !TextUtils.isEmpty(fragment.prompt) && fragment.binding.topPromptContainer.etInputPrompt.text.toString() != fragment.prompt) {
                fragment.modelType = 1
                fragment.styleModelName = ""
            }
        }
        // isInspireLoading acts as a one-time flag here: the event is logged only for the first
        // edit while it is false, and nothing here resets it.
        if (!fragment.isInspireLoading) {
            fragment.isInspireLoading = true
            EventTracker.AnalyticsTracker.logEvent("SparkDrwCanvasPgEnterPrompt", Pair("content", inputUserPrompt))
        }
        fragment.pendingPrompt = inputUserPrompt
        fragment.logger.d("lastInputUserPrompt: ${fragment.pendingPrompt}, userPrompt: $inputUserPrompt")
        // The hint uses isNotBlank while the clear button uses isEmpty, so whitespace-only input
        // shows both the hint and the clear button.
        fragment.binding.topPromptContainer.egHintText.visibility = if (inputUserPrompt.isNotBlank()) View.GONE else  View.VISIBLE
    }
}
