package com.example.aiart.ui.inspiration.generate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Animation listener that invokes a callback when animation ends
 */
class AnimationEndCallbackListener(val endAction: (() -> Unit)?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // The callback may be null, in which case the end of the animation triggers nothing.
        endAction?.invoke()
    }
}
