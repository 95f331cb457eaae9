package com.example.aiart

import android.animation.ValueAnimator
import android.view.View

// Moves the view horizontally by writing the animated value into its window layout params.
class WindowOffsetAnimatorListener(
    private val owner: MainActivity.DragTouchListener,
    private val view: View,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // A non-Int animated value moves the view to x = 0 rather than throwing.
        owner.layoutParams.x =
            animator.getAnimatedValue() as? Int ?: 0

        // The params must be pushed back to the WindowManager; changing x alone does not move the
        // window view.
        owner.windowManager.updateViewLayout(view, owner.layoutParams)
    }
}
