package com.example.aiart.ui.homepage

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.aiart.comm.view.ViewUtils

// 12dp 圆角
@Suppress("MemberVisibilityCanBePrivate", "PropertyName")
val roundedCornerTransform = RoundedCorners((AppGlobal.application.resources.displayMetrics.density * 12f + 0.5f).toInt())

/**
 * Divides the remaining width by 2.33 rather than 2, so cards are narrower than half the screen.
 */
private val itemWidthLazy by lazy {
    val dm = DisplayMetrics()
    (AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        .defaultDisplay?.getMetrics(dm)
    ((dm.widthPixels - ViewUtils.dpToPx(48)) / 2.33f).toInt()
}

/**
 * Height keeps a 144:192 (3:4) ratio, e.g. width 402 gives 536.
 */
private val itemHeightLazy by lazy { (itemWidth() / 144f * 192f).toInt() }

fun itemWidth() = itemWidthLazy

fun itemHeight() = itemHeightLazy
