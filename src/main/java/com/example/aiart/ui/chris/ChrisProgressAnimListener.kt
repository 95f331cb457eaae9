/*
 * Turns each animated float into a percentage of maxProgress for the activity's progress bar; for
 * example, 150 of 300 becomes 50, truncated by toInt.
 */
package com.example.aiart.ui.chris

import android.animation.ValueAnimator

class ChrisProgressAnimListener(
    private val activity: ChristmasMakingPicActivity,
    private val maxProgress: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        run {
            val owner = activity
            val maxProgress = maxProgress

            val binding = owner.binding
            
            binding.pbProgress.progress = ((animation.animatedValue as Float) / maxProgress * 100).toInt()
        }
    }
}
