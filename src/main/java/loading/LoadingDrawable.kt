/*
 * Draws a stroked three-quarter ring inside its bounds. The paint is built once; only its colour,
 * alpha and colour filter change, and each change shows on the next draw.
 */
package loading

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.example.aiart.ColorResources
import spec.LoadingSpec

/**
 * The loading mark of a loading animation: an open ring, white, or in the app colour with
 * applyTint.
 */
class LoadingDrawable(val spec: LoadingSpec) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.WHITE
    }

    var applyTint: Boolean = false
        set(value) {
            field = value
            // Recolours the paint using spec's context and then redraws; setting false goes back
            // to white.
            paint.color = if (value) spec.context.getColor(ColorResources.app_color) else Color.WHITE
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        val box = RectF(bounds)
        // Insets by the 6-pixel stroke width on each side, so on 100×100 bounds the arc box runs
        // from 6 to 94.
        box.inset(paint.strokeWidth, paint.strokeWidth)
        // Starts at -90 degrees, which is twelve o'clock, and sweeps 270 degrees clockwise,
        // leaving the last quarter open.
        canvas.drawArc(box, -90f, 270f, false, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
