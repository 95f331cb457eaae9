/*
 * Starts a 500 ms slide of ivProgressLoc to maxProgress percent of the measured bar width, and
 * keeps the bar filled up to the icon as it moves.
 */
package com.example.aiart.ui.chris

import android.animation.ObjectAnimator
import androidx.appcompat.widget.AppCompatImageView

class ChrisProgressStartRunnable(
    private val activity: ChristmasMakingPicActivity,
    private val maxProgress: Int
) : Runnable {

    override fun run() {
        run {
            val owner = activity
            val maxProgress = maxProgress

            val binding = owner.binding
            val sbWidth = binding.pbProgress.measuredWidth

            val binding1 = owner.binding
            val ivTranLoc = ObjectAnimator.ofFloat(
                binding1.ivProgressLoc as AppCompatImageView, "translationX",
                (maxProgress * sbWidth / 100f)
            )
            ivTranLoc.duration = 500L
            ivTranLoc.start()
            // The listener gets sbWidth as its divisor, so with width 400 and maxProgress 50 the
            // icon moves to 200 and the bar reaches 50.
            ivTranLoc.addUpdateListener(
                ChrisProgressAnimListener(
                    owner,
                    sbWidth
                )
            )
        }
    }
}
