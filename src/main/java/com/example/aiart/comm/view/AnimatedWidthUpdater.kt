/*
 * Drives the width of binding.animatedView from a ValueAnimator: each frame writes the animated
 * Int into its layout params and requests a new layout.
 */
package com.example.aiart.comm.view

import android.animation.ValueAnimator
import app.ui.binding.FavouratePromptBinding

class AnimatedWidthUpdater(
    private val binding: FavouratePromptBinding
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Update the view's width based on the animation value
        val newWidth = (animation.animatedValue as Int)
        val layoutParams = binding.animatedView.layoutParams
        layoutParams.width = newWidth
        binding.animatedView.requestLayout()
    }
}
