/*
 * Sets horizontal offsets from the adapter position modulo 3, so the first item of each three has
 * no left offset and the third has no right offset. Pixel values are recomputed from the display
 * density on every call.
 */
package ui.recyclerdecor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.utils.AppGlobal

class ThreeColumnItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        // getChildAdapterPosition can return -1, and -1 % 3 is -1 in Kotlin, so no branch matches
        // and outRect keeps its values.
        when {
            parent.getChildAdapterPosition(view) % 3 == 0 -> {
                outRect.left = 0
                // 8 dp at density 3.0 is 24.5, truncated to 24 pixels.
                outRect.right = (8 * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
            }

            parent.getChildAdapterPosition(view) % 3 == 1 -> {
                outRect.left = (5 * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
                outRect.right = (5 * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
            }

            parent.getChildAdapterPosition(view) % 3 == 2 -> {
                outRect.left = (10 * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
                outRect.right = 0
            }

        }
    }
}
