package com.ai.lib.utils

import android.view.ViewGroup
import eightbitlab.com.blurview.BlurView

/** applyBlurEffect called with the BlurView as first argument (adapters, dialogs). */
fun applyBlur(blurView: BlurView, blurTarget: ViewGroup? = null, radius: Float = 25f) =
    blurView.applyBlurEffect(blurTarget, radius)
