/*
 * Animates the progress indicator over 500 ms to p percent of the progress bar's measured width.
 * It attaches ProgressTextListener so that the bar and the percent label follow the indicator
 * frame by frame. For example, p 50 on a 600 px bar targets 300 px.
 */
package com.example.aiart.ui.generate

import android.animation.ObjectAnimator

@Suppress("DEPRECATION")
class ProgressTranslateRunnable(
    private val activity: GeneratingActivity,
    private val p: Int
) : Runnable {
    override fun run() {
        val progressWidth = activity.binding.progressBar.measuredWidth
        val translationPx = p * progressWidth / 100f
        val animator = ObjectAnimator.ofFloat(
            activity.binding.progressAnimation,
            "translationX",
            translationPx
        )
        animator.setDuration(500)
        animator.start()
        animator.addUpdateListener(ProgressTextListener(progressWidth, activity))
    }
}
