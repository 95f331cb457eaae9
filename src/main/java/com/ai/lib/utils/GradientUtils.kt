/*
 * Builds a ShapeDrawable shaped as a rounded-rectangle ring, painted by a GradientShaderFactory
 * built from a list of colours, eight by default. The outer corners use radius, and the hole is
 * inset by stroke on every side. The hole's corners use radius minus stroke, so the ring keeps an
 * even width. The Int overload takes the stroke width first and the radius second, the reverse of
 * the Float version.
 */
package com.ai.lib.utils

import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape

object GradientUtils {

    fun createGradientDrawable(radius:Float,stroke:Float,colors:IntArray= gradientColors): ShapeDrawable {
        // Create a rounded rect shape
        val roundRect = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)

        val inset = stroke // Inset the hole to create a stroke effect

        // RectF is used here only to hold four inset amounts (left, top, right, bottom), not as a
        // rectangle; a stroke of 2 leaves a 2-pixel band on each side.
        val insetRect = RectF(inset, inset, inset, inset)

        // With radius 12 and stroke 2, the hole's corners get radius 10, which matches the outer
        // curve 2 pixels in.
        val innerRoundRect = floatArrayOf(
            radius - inset, radius - inset, radius - inset, radius - inset,
            radius - inset, radius - inset, radius - inset, radius - inset
        )

        val roundRectShape = RoundRectShape(roundRect, insetRect, innerRoundRect)

        val linearGradientShaderFactory = GradientShaderFactory(colors)

        val drawable = ShapeDrawable(roundRectShape)
        drawable.shaderFactory = linearGradientShaderFactory

        return drawable
    }

    /** The same ring with sizes in whole pixels. */
    fun createGradientDrawable(strokeWidth: Int, radius: Int): ShapeDrawable =
        createGradientDrawable(radius.toFloat(), strokeWidth.toFloat())

    /**
     * The default colours, passed to GradientShaderFactory in this order.
     */
    val gradientColors = intArrayOf(
        Color.parseColor("#FF89B3"),
        Color.parseColor("#C356C6"),
        Color.parseColor("#AE4AF9"),
        Color.parseColor("#4B50FD"),
        Color.parseColor("#4A66FF"),
        Color.parseColor("#1891FC"),
        Color.parseColor("#0AB3F9"),
        Color.parseColor("#00E9FF")
    )
}
