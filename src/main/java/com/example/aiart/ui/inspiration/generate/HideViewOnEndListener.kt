package com.example.aiart.ui.inspiration.generate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Animation listener that hides a view when animation ends
 */
class HideViewOnEndListener(val view: View, val endAction: (() -> Unit)?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
        // Alpha is reset to fully opaque so the view appears at once the next time it is made
        // visible.
        view.alpha = 1f
        endAction?.invoke()
    }
}
