package extensions

import android.graphics.drawable.GradientDrawable
import com.braletia.shape.AnsenFrameLayout

/** Fills the shape with [color], keeping its rounded corners. */
fun AnsenFrameLayout.setColor(color: Int) {
    background = GradientDrawable().apply {
        // 12 dp in pixels: on a density 3 screen, 36 px.
        cornerRadius = 12 * resources.displayMetrics.density
        setColor(color)
    }
}
