/*
 * Runnable whose action code picks what runs against an untyped target, which is cast to the type
 * that branch needs. Code 0 sets the vertical offset of the generate button, bottom bar and prompt
 * view of a SimpleGenerateActivity back to zero. Code 1 and every other code call members on other
 * target types.
 */
package com.example.aiart.ui.makepicturesmode

import com.google.firebase.messaging.FirebaseMessaging

// 按类型执行不同操作的 Runnable
class DeferredActionRunnable(
    private val target: Any,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val activity = target as SimpleGenerateActivity
                with(activity.vb) {
                    // Zero translation returns each view to its laid-out position.
                    generateButton.translationY = 0f
                    bottomBar.translationY = 0f
                    promptView.translationY = 0f
                }
            }
            1 -> (target as com.google.android.material.timepicker.d_2).s()
            else -> (target as FirebaseMessaging).let {
                if (it.g.b()) it.g()
            }
        }
    }
}
