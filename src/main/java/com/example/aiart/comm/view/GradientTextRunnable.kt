/*
 * Builds a gradient shader from the text view's measured size and sets it on the view's paint, so
 * it must run after layout.
 */
package com.example.aiart.comm.view

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

// Paints the text with a linear gradient running at the given angle through its center
class GradientTextRunnable(val degrees: Int, val target :TextView, val colors :IntArray, val positions :FloatArray) : Runnable {
    override fun run() {
        val cosx = Math.cos(Math.toRadians(degrees.toDouble())).toFloat()
        val sinx = Math.sin(Math.toRadians(degrees.toDouble())).toFloat()
        val halfX = target.measuredWidth / 2f
        val halfY = target.measuredHeight / 2f
        // Endpoints sit on opposite edges around the center: 0 degrees runs top-center to
        // bottom-center, and 90 runs right-center to left-center.
        val linearGradient = LinearGradient(halfX * (1 + sinx),
            halfY * (1 - cosx),
            halfX * (1 - sinx),
            halfY * (1 + cosx),
            colors,
            positions,
            Shader.TileMode.CLAMP)
        target.paint.shader = linearGradient
        target.postInvalidate()
    }

}
