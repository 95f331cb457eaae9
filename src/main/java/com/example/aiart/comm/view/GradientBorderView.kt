/*
 * Draws only a stroked rounded rectangle, shaded by a gradient from the top-left corner to the
 * bottom-right corner. Callers set cornerRadius and borderWidth in pixels before it draws.
 */
package com.example.aiart.comm.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/** A rounded frame drawn with a gradient stroke, laid over a picked reference photo. */
class GradientBorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var cornerRadius = 0f
    var borderWidth = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A zero or negative width skips drawing, so a view left at the defaults shows nothing.
        if (borderWidth <= 0f) return
        paint.strokeWidth = borderWidth
        // The shader is rebuilt on each draw, so the gradient spans the current width and height.
        paint.shader = LinearGradient(0f, 0f, width.toFloat(), height.toFloat(),
            Color.parseColor("#FFFFD0F1"), Color.parseColor("#FFD7CEFF"), Shader.TileMode.CLAMP)
        // A stroke is centred on its path, so the rect is inset by half the stroke. With
        // borderWidth 4 on a 100 px view, the rect runs from 2 to 98 and the full stroke stays
        // inside the bounds.
        val half = borderWidth / 2
        rect.set(half, half, width - half, height - half)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }
}
