/*
 * Watches the prompt field of PromptInputView and enforces a 500-word limit. After each edit it
 * notifies the view's listener and counts the words. If the count is over the limit, it restores
 * the last accepted text. Otherwise it updates the count label, the clear button and the hint,
 * then stores the text as the new accepted value. It reads and writes the view's binding, logger
 * and promptText directly.
 */
package com.example.aiart.ui.lifeview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.example.aiart.ui.inspiration.WordCounter;

import unnamed.TextBuilder;

/**
 * 输入框的 TextWatcher，限制字数并更新计数、清除按钮与 hint
 */
public final class PromptTextWatcher implements TextWatcher {
    public final PromptInputView promptInputView;

    public PromptTextWatcher(PromptInputView promptInputView) {
        this.promptInputView = promptInputView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String userPrompt = String.valueOf(s);
        // This runs before the limit check, so the listener also receives text that is then
        // rejected.
        promptInputView.listener.onPromptChanged(userPrompt);

        int wordCount = WordCounter.INSTANCE.countWords(userPrompt);
        promptInputView.logger.d(TextBuilder.d("wordCount: ").append(wordCount).toString());
        if (wordCount > 500) {
            // 已经超出了总量，恢复为上次的文本
            ((AppCompatEditText) promptInputView.binding.editText).setText(promptInputView.promptText);
            ((AppCompatEditText) promptInputView.binding.editText).setSelection(String.valueOf(((AppCompatEditText) promptInputView.binding.editText).getText()).length());
        }else {
            promptInputView.logger.d(TextBuilder.d("userPrompt: ").append(userPrompt).append("; lastInputUserPrompt=").append(promptInputView.promptText).toString());

            // For example, 42 words shows "42/500".
            promptInputView.binding.countText.setText(wordCount + "/500");


            // 如果文字是空的，隐藏叉；否则隐藏 hint，显示叉
            if (TextUtils.isEmpty(userPrompt)) {
                // Empty text only hides the clear button. The hint's visibility is left unchanged
                // here.
                promptInputView.binding.clearButton.setVisibility(View.GONE);
            }else {
                ((LinearLayout) promptInputView.binding.hintLayout).setVisibility(View.GONE);
                promptInputView.binding.clearButton.setVisibility(View.VISIBLE);
            }

            // 缓存新的文本
            promptInputView.promptText = userPrompt;
            promptInputView.logger.d(TextBuilder.d("lastInputUserPrompt: ").append(promptInputView.promptText).append(", userPrompt: ").append(userPrompt).toString());
        }
    }
}
