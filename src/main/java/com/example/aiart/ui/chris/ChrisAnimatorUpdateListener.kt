/*
 * Forwards animator ticks to one of two owners picked by mode: mode 0 pushes an integer value into
 * a ChristmasMakingPicActivity's progress, and any other mode writes a float into both scale axes
 * of owner.d.
 */
package com.example.aiart.ui.chris

import android.animation.ValueAnimator

class ChrisAnimatorUpdateListener(
    private val owner: Any,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val owner = owner as ChristmasMakingPicActivity

                var value = animation.animatedValue as Int
                // Repeated ticks are skipped, so updateProgress runs only when the value changes.
                if (value != owner.progress) {
                    owner.progress = value
                    owner.updateProgress(value)
                }
            }

            else -> {
                val owner = owner as com.google.android.material.textfield.e_2

                val scale = animation.animatedValue as Float
                owner.d.scaleX = scale
                owner.d.scaleY = scale
            }
        }
    }
}
