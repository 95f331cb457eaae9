/*
 * Queues an ApplyBlurRunnable with View.post; by default it blurs the window content at radius 25.
 */
package com.ai.lib.utils

import android.view.ViewGroup
import eightbitlab.com.blurview.BlurView

fun BlurView.applyBlurEffect(
    blurTarget: ViewGroup? = null,
    radius: Float = 25f
) {
    post(
        ApplyBlurRunnable(
            blurTarget,
            this,
            radius
        )
    )
}
