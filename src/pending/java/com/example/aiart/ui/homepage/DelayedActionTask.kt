/*
 * Delayed runnable whose target must match kind. Kind 0 calls the activity's onDelayedRun. Any
 * other kind calls t(true) on the target.
 */
package com.example.aiart.ui.homepage

import com.google.android.material.textfield.e_2

class DelayedActionTask(
    private val target: Any,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as SeaAllActivity
                activity.onDelayedRun()
            }
            else -> {
                val input = target as e_2
                input.t(true)
            }
        }
    }
}
