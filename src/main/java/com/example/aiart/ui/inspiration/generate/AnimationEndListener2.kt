/*
 * Adapts Animator.AnimatorListener to a single callback that runs when an animation ends; the
 * start, cancel and repeat events do nothing.
 */
package com.example.aiart.ui.inspiration.generate

import android.animation.Animator

class AnimationEndListener2(val callback: () -> Unit) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        callback.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
