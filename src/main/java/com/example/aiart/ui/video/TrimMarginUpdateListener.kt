/*
 * Moves the trim frame sideways while an animation runs. Each frame's integer value becomes the
 * left margin of the shared layout params, and the params are reassigned so the change takes
 * effect.
 */
package com.example.aiart.ui.video

import android.animation.ValueAnimator
import android.util.Log
import android.widget.FrameLayout

class TrimMarginUpdateListener(
    val params: FrameLayout.LayoutParams,
    val trimActivity: VideoTrimActivity
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val newMargin = animation.animatedValue as kotlin.Int
        params.leftMargin = newMargin
        val binding = trimActivity.binding
        binding.trimFrame.layoutParams = params
        Log.d(
            "VideoVMTag",
            "----onAnimationUpdate--->>>>>>>" + trimActivity.lastLeftProgressPos
        )
    }
}
