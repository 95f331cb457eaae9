/*
 * Mirrors a translationX animation onto the progress bar and the percent label by converting the
 * animated pixel offset back to a percent of progressWidth; for example, 300 of 600 px gives 50.
 */
package com.example.aiart.ui.generate

import android.animation.ValueAnimator
import com.example.aiart.comm.view.ViewUtils

@Suppress("DEPRECATION")
class ProgressTextListener(
    private val progressWidth: Int,
    private val activity: GeneratingActivity
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        val p = (value / progressWidth * 100).toInt()
        activity.binding.progressBar.setProgress(p)
        activity.binding.tvProgress.text = "$p%"
        // Once the percent reaches 100, the label gets 8 dp of left padding.
        if (p >= 100) {
            activity.binding.tvProgress.setPadding(ViewUtils.dp2px(8), 0, 0, 0)
        }
    }
}
