/*
 * Stores the prompt on the activity, then asks its view model for relevant prompts.
 */
package com.example.aiart.ui.inspiration

class UserPromptRunnable(val activity: PromptPolishingActivity, val prompt: String) : Runnable {
    override fun run() {
        activity.userPrompt = prompt
        activity.viewModel.getRelevantPrompts(prompt)
    }
}
