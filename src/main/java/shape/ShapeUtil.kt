package shape

import android.graphics.drawable.GradientDrawable
import android.view.View

/** Shape helpers for the style cards. */
object ShapeUtil {
    /** Outlines [view] with a 2 dp border of [color] on rounded corners. */
    @JvmStatic
    fun setStroke(view: View, color: Int) {
        val density = view.resources.displayMetrics.density
        view.background = GradientDrawable().apply {
            // At density 2.0 the 12 dp corners are 24 px and the 2 dp stroke 4 px.
            cornerRadius = 12 * density
            setStroke((2 * density).toInt(), color)
        }
    }
}
