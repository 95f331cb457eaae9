package com.example.aiart.ui.video

import android.animation.ValueAnimator
import android.widget.FrameLayout

/**
 * Moves the trim screen's progress line to each animated position, a left margin in pixels.
 */
class ProgressUpdateListener(
    private val layoutParams: FrameLayout.LayoutParams,
    private val activity: VideoTrimActivity
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        layoutParams.leftMargin = animation.animatedValue as Int
        activity.binding.progressView.layoutParams = layoutParams
    }
}
