/*
 * Shared h_2 and v_2 instances reused wherever these transformations apply.
 */
package com.example.aiart.ui

import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.load.resource.bitmap.h_2
import com.bumptech.glide.load.resource.bitmap.v_2
import com.example.aiart.comm.view.ViewUtils
import res.Dimen

/**
 * 常用的ui，如个圆角矩形等等
 */

val centerCrop = h_2()
/**
 * Lazy, so the dimension resource is read on first use rather than when the file loads.
 */
val transformRounded by lazy { v_2(AppGlobal.application.resources.getDimensionPixelSize(Dimen.card_corner_radius)) }
val roundedCornersSmall = v_2(ViewUtils.dp(8))
val roundedCornersLarge = v_2(ViewUtils.dp(12))
