/*
 * Per-frame animator listener whose target must match kind. Kind 0 reveals a shrinking right-hand
 * slice of the view's right bitmap. Each frame crops the bitmap from an animated left offset to
 * its right edge, then shows that slice in the bound image view. Any other kind copies the
 * animated value onto the target's d as alpha.
 */
package com.example.aiart.ui.homepage

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.google.android.material.textfield.l_2

/**
 * Update listener shared by two animators; [kind] selects the branch that runs.
 */
class AnimatorUpdateHandler(
    private val target: Any,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val view = target as AnimationImageView
                val value = animator.animatedValue as Float
                // Frames that arrive after cancellation are ignored, and with no right bitmap
                // there is nothing to crop.
                if (view.canceled) return
                val src = view.bitmapRight ?: return
                // With a width of 400, a value of -300 and a layerGap of 20, left is 100 + 20 =
                // 120, so the slice is 280 pixels wide.
                val left = (value + src.width).toInt() + view.layerGap
                // Once value + layerGap reaches 0, left is at least the width and the slice would
                // be empty, so the image is cleared instead of cropped.
                if (left >= src.width) {
                    (view.binding?.contextProvider as ImageView?)?.setImageDrawable(null)
                    return
                }
                // Show only the part of the bitmap to the right of the animated offset
                val w = src.width - left
                try {
                    val cropped = Bitmap.createBitmap(view.bitmapRight!!, left, 0, w, src.height)
                    val img = view.binding?.contextProvider as ImageView?
                    if (img != null) {
                        img.setImageBitmap(cropped)
                        img.layoutParams.width = w
                        img.layoutParams.height = src.height
                        if (img.visibility != View.VISIBLE) {
                            img.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val input = target as l_2
                // The animator must produce Float values, or this cast throws.
                val alpha = animator.animatedValue as Float
                input.d.setAlpha(alpha)
            }
        }
    }
}
