/*
 * Sets item offsets in a RecyclerView. Only the item at layout position 0 gets a 16 dp left
 * margin, and every item gets a 10 dp right gap and a 28 dp bottom gap.
 */
package ui.recyclerdecor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.utils.AppGlobal
import com.example.aiart.comm.view.ViewUtils

class GalleryItemDecoration : RecyclerView.ItemDecoration() {
    private val rightSpacing = ViewUtils.dp(10)
    private val leftEdgeSpacing = ViewUtils.dp(16)
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams

        // 第一个控件，设置左、右边距
        outRect.left = if (layoutParams.viewLayoutPosition == 0) leftEdgeSpacing else 0
        outRect.right = rightSpacing

        // 设置底部间距
        outRect.bottom = (28 * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
    }
}
