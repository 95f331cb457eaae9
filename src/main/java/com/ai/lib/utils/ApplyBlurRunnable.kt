/*
 * Sets up a BlurView's blur when run. It blurs container, or the window's content view when
 * container is null, using RenderEffectBlur on API 31 and above and RenderScriptBlur below that.
 * The previous value in blurView.c is destroyed and replaced with a new BlurController that uses
 * the root view's background and the chosen radius.
 */
package com.ai.lib.utils

import android.os.Build
import android.view.View
import android.view.ViewGroup
import blur.BlurAlgorithm
import blur.BlurController
import blur.RenderEffectBlur
import blur.RenderScriptBlur
import eightbitlab.com.blurview.BlurView

class ApplyBlurRunnable(
    val container: ViewGroup?,
    val blurView: BlurView,
    val radius: Float
) : Runnable {
    override fun run() {
        val rootView: ViewGroup =
            container
                ?: blurView.rootView.findViewById<View>(android.R.id.content) as ViewGroup
        var startRadius: Float = radius
        val algorithm: BlurAlgorithm =
            if (Build.VERSION.SDK_INT >= 31) {
                RenderEffectBlur()
            } else {
                // Below API 31, radii above 25 are capped; for example, 40 becomes 25.
                if (startRadius > 25) startRadius = 25f
                RenderScriptBlur(
                    blurView.context
                )
            }
        blurView.c.destroy() // remove old drawer

        val controller = BlurController(
            blurView, rootView, blurView.d,
            algorithm
        )
        blurView.c = controller
        controller.backgroundDrawable =
            blurView.rootView.background

        controller.blurRadius = startRadius
    }
}
