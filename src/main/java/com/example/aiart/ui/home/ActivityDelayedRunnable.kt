/*
 * Runs a deferred step on one of two screens, picked by delayNum. With 0 it attaches a keyboard
 * visibility watcher to a CreateArtworkFromTextActivity. With any other value it shows the
 * recommended prompts list of a PromptPolishingActivity and starts its animation.
 */
package com.example.aiart.ui.home

import android.view.View
import com.ai.lib.base.BaseActivity
import com.ai.lib.utils.KeyboardVisibilityWatcher
import com.example.aiart.ui.inspiration.PromptPolishingActivity

public class ActivityDelayedRunnable(
    private val activity: BaseActivity<*>,
    private val delayNum: Int
) : Runnable {
    override fun run() {
        when(delayNum) {
            0 -> {
                // The cast throws ClassCastException unless the activity matches delayNum, so
                // callers must pair 0 with CreateArtworkFromTextActivity and every other value
                // with PromptPolishingActivity.
                val host = activity as CreateArtworkFromTextActivity
                CreateArtworkFromTextActivity.run {
                    val watcher = KeyboardVisibilityWatcher(host, null)
                    watcher.listener = host
                }
            }

            else -> {
                val host = activity as PromptPolishingActivity
                PromptPolishingActivity.run {
                    host.binding.rvRecommendedPrompts.visibility = View.VISIBLE
                    // postOnAnimation runs endlessAnimRunnable on the next animation frame, after
                    // the list has been made visible.
                    host.binding.rvRecommendedPrompts.postOnAnimation(host.endlessAnimRunnable)
                }
            }
        }
    }

}
