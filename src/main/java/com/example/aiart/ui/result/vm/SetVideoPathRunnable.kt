/*
 * When run, sets messageLiveData to videoPath; the assignment must happen on the main thread.
 */
package com.example.aiart.ui.result.vm

class SetVideoPathRunnable constructor(
    private val viewModel: GenerationResultViewModel,
    private val videoPath: String,
) : Runnable {

    override fun run() {
        viewModel.messageLiveData.value = videoPath
    }

}
