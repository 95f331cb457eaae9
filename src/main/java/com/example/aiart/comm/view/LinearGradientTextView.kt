/*
 * Sets a horizontal gradient shader on the text paint after each layout and each invalidate, so
 * the gradient spans the view's current width.
 */
package com.example.aiart.comm.view

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view whose text is painted with a left-to-right gradient of [colors] at [positions]. */
class LinearGradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    var colors: IntArray? = null
    /**
     * Null spreads the colours evenly along the gradient. When set, it must have as many entries
     * as colors, or LinearGradient throws.
     */
    var positions: FloatArray? = null

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        applyGradient()
    }

    /**
     * Reapplying here means new colors take effect on the next redraw without a new layout.
     */
    override fun invalidate() {
        applyGradient()
        super.invalidate()
    }

    private fun applyGradient() {
        val c = colors ?: return
        // Skipped before layout while width is 0, and with fewer than two colours, which
        // LinearGradient rejects.
        if (width == 0 || c.size < 2) return
        paint?.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, c, positions, Shader.TileMode.CLAMP)
    }
}
