/*
 * Feeds an Int ValueAnimator into GeneratingActivity's shared progress field, writing it and
 * calling updateProgress only when the animated value differs, so repeated equal frames trigger no
 * extra update.
 */
package com.example.aiart.ui.generate

import android.animation.ValueAnimator

class AnimatedValueListener(private val activity: GeneratingActivity) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Int
        if (animatedValue != activity.progress) {
            activity.progress = animatedValue
            activity.updateProgress(animatedValue)
        }
    }
}
