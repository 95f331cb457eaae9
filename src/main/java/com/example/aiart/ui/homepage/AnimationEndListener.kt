/*
 * When an animation ends, hands off to the view's middle loop, unless the view has been cancelled
 * meanwhile.
 */
package com.example.aiart.ui.homepage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener(
    private val view: AnimationImageView
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        if (view.canceled) return
        view.playMiddleLoop()
    }
}
