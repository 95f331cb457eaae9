/*
 * Sets horizontal item offsets so the item at layout position 0 gets a 16dp left inset, every item
 * gets 10dp on its right, and neighbouring items end up 10dp apart.
 */
package com.example.aiart.ui.inspiration.generate

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.aiart.comm.view.ViewUtils

class EdgeSpacingItemDecoration() : RecyclerView.ItemDecoration() {
    /**
     * Both sizes are converted to pixels once, when the decoration is built, and are reused for
     * every item.
     */
    private val edgeSpacing = ViewUtils.dpToPx(10)
    private val leftEdgeSpacing = ViewUtils.dpToPx(16)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 获取ItemView的位置，判断是否是第一项
        val position =
            (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        outRect.left = if (position == 0) leftEdgeSpacing else 0
        outRect.right =edgeSpacing

    }
}
