/*
 * Posted runnable whose target must match kind, or the cast throws ClassCastException. Kind 0
 * starts the view's start animation set. Any other kind sets the view model's message to an empty
 * string.
 */
package com.example.aiart.ui.homepage

import com.example.aiart.ui.result.vm.GenerationResultViewModel

/**
 * Runnable shared by two callers; [kind] selects the branch that runs.
 */
class AnimationStartTask(
    private val target: Any,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val view = target as AnimationImageView
                // A view with no start set makes this run do nothing.
                view.startSet?.start()
            }
            else -> {
                val vm = target as GenerationResultViewModel
                vm.messageLiveData.value = ""
            }
        }
    }
}
