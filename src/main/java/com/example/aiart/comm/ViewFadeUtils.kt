/*
 * Fades a view from full opacity to transparent after a one-second delay, then sets it to GONE and
 * runs the optional callback; the accelerate interpolator makes the fade start slowly and speed
 * up.
 */
package com.example.aiart.comm

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

fun View.fadeOut(duration: Long, onAnimEnd: Runnable?) {
    val anim = AlphaAnimation(1.0f, 0f)
    anim.interpolator = AccelerateInterpolator()
    // The delay comes before the duration, so a 500 ms fade ends about 1500 ms after the call.
    anim.startOffset = 1000
    anim.duration = duration

    anim.setAnimationListener(object : Animation.AnimationListener {

        override fun onAnimationEnd(animation: Animation) {
            this@fadeOut.visibility = View.GONE
            onAnimEnd?.run()
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationStart(animation: Animation) {
        }

    })
    this.startAnimation(anim)
}
