package com.ai.lib.utils

import android.view.ViewGroup
import eightbitlab.com.blurview.BlurView

/** applyBlurEffect under the name most dialogs call. */
fun BlurView.applyBlur(blurTarget: ViewGroup? = null, radius: Float = 25f) = applyBlurEffect(blurTarget, radius)
