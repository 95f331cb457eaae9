package com.ai.lib.utils

import android.graphics.drawable.Drawable

object DrawableUtils {

    /**
     * The gradient border drawn round an input box: a ring of strokeWidth pixels with corners of
     * radius pixels, in the app's gradient colours.
     */
    @JvmStatic
    fun createBorderDrawable(radius: Int, strokeWidth: Int): Drawable =
        GradientUtils.createGradientDrawable(radius.toFloat(), strokeWidth.toFloat())
}
