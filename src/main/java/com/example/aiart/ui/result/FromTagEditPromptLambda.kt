/*
 * Builds an edit-prompt source tag from a fixed prefix plus the current epoch milliseconds, so the
 * tag changes with each millisecond.
 */
package com.example.aiart.ui.result

internal object FromTagEditPromptLambda : () -> String {
    override fun invoke(): String {
        return "ImageGenerationResultActivityEditPrompt${System.currentTimeMillis()}"
    }
}
