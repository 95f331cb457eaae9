package com.ai.lib.utils

import android.view.ViewGroup
import eightbitlab.com.blurview.BlurView

/** Blurs what lies behind this view inside target (the window content when null). */
fun BlurView.applyBlur(target: ViewGroup?, radius: Float = 25f) = applyBlurEffect(target, radius)

@JvmName("applyBlurTo")
fun applyBlur(blurView: BlurView, target: ViewGroup?, radius: Float) = blurView.applyBlurEffect(target, radius)
