/*
 * Runnable whose mode selects the work. Mode 0 sets a view model's messageLiveData to a path. Any
 * other mode applies a factory's thread priority and StrictMode policy to the current thread, then
 * runs the payload task.
 */
package com.example.aiart.ui.result.vm

import android.os.StrictMode
import com.google.firebase.concurrent.CustomThreadFactory

class TaskRunnable constructor(
    private val target: Any,
    private val payload: Any,
    private val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            // In mode 0, target must be a GenerationResultViewModel and payload a String, or the
            // casts throw ClassCastException.
            0 -> {
                val videoPath = payload as String
                val viewModel = target as GenerationResultViewModel
                viewModel.messageLiveData.value = videoPath
            }
            else -> {
                (target as CustomThreadFactory).apply {
                    // The priority and policy apply to whichever thread calls run, before the
                    // payload task executes; the policy is only set when it is non-null.
                    android.os.Process.setThreadPriority(priority)
                    policy?.let(StrictMode::setThreadPolicy)
                    val task: Runnable = payload as Runnable
                    task.run()
                }
            }
        }
    }

}
