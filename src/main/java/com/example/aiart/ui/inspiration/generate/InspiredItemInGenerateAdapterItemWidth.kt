package com.example.aiart.ui.inspiration.generate

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.ai.lib.utils.AppGlobal
import com.example.aiart.comm.view.ViewUtils

// 单位为 px
internal val InspiredItemInGenerateAdapterItemWidth: () -> Int = {
    val windowManager =
        AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    // 获取屏幕的宽度和高度
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay?.getMetrics(displayMetrics)
    val screenWidth = displayMetrics.widthPixels
    // 每个 Item 的宽度为（屏幕宽度 - 88dp）的一半
    val itemWidth = ((screenWidth - ViewUtils.dpToPx(88)) / 2.0f).toInt()
    itemWidth
}
