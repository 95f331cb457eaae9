/*
 * Callbacks from the prompt input: shown, hidden, cleared, and changed with the new prompt text.
 */
package com.example.aiart.ui.lifeview;

/**
 * 回调
 */
public interface PromptInputListener {
    void onPromptShow();
    void onPromptHide();
    void onPromptClear();
    void onPromptChanged(String prompt);
}
