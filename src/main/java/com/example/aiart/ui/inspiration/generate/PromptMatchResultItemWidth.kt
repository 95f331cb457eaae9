package com.example.aiart.ui.inspiration.generate

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.ai.lib.utils.AppGlobal
import com.example.aiart.comm.view.dp

// Width of one item in a two-column grid
val PromptMatchResultItemWidth = {
    val windowManager =
        AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetrics = DisplayMetrics()
    windowManager.defaultDisplay?.getMetrics(outMetrics)
    val width = (outMetrics.widthPixels - 42.dp )/2f

    width.toInt()
}
