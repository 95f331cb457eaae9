/*
 * Reads the animated integer as a percent, sets it on the progress bar, and slides the thumb by
 * that fraction of the bar's measured width.
 */
package com.example.aiart.ui.video

import android.animation.ValueAnimator

class VideoUploadProgressListener(
    private val activity: VideoUploadActivity
) : ValueAnimator.AnimatorUpdateListener  {
    override fun onAnimationUpdate(animation: ValueAnimator) {
       val value = animation.animatedValue as Int

        activity.binding.progressBar.progress = value
        activity.binding.progressThumb.translationX = (value / 100f) * activity.binding.progressBar.measuredWidth
    }

}
