package com.example.aiart.comm.view

import android.widget.TextView

/**
 * Paints the text with the colours spread evenly along a gradient at the given angle, once the
 * view is laid out.
 */
fun TextView.gradientText(colors: IntArray, degrees: Int = 90) {
    // Stops are spread evenly; for example, three colours give 0, 0.5 and 1. A single colour gets
    // 0.
    val positions = FloatArray(colors.size) { if (colors.size > 1) it / (colors.size - 1f) else 0f }
    post(GradientTextRunnable(degrees, this, colors, positions))
}
