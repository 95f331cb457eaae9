package com.example.aiart.ui.inspiration.generate

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.utils.AppGlobal
import com.example.aiart.comm.view.ViewUtils

/**
 * Grid item spacing; with [firstItemInset], a row's spacing instead: a wider left inset on the
 * first item, fixed spacing on the right.
 */
class ItemSpacingDecoration(private val firstItemInset: Boolean = false) : RecyclerView.ItemDecoration() {
    /**
     * Converted to pixels once per decoration instance, using the density at construction time.
     */
    val rightSpacing = ViewUtils.dpToPx(10)
    val leftSpacing = ViewUtils.dpToPx(16)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        if (firstItemInset) {
            // Only the first item gets the 16dp left inset; every item gets 10dp on the right.
            outRect.left = if (layoutParams.viewLayoutPosition == 0) leftSpacing else 0
            outRect.right = rightSpacing
            return
        }

        // Converts dp to px with rounding, so 5dp at density 2.0 gives 10.5, truncated to 10px.
        val space = (5f * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
        // Zero dp plus 0.5 truncates to 0, so the right offset is always 0.
        val side = (0f * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
        val column = layoutParams.viewLayoutPosition

        // Both branches set the same offsets, so every column gets the same spacing.
        if (column == 0) {
            outRect.left = space
            outRect.right = side
        } else {
            outRect.left = space // 设置其他列之间的间隔
            outRect.right = side
        } // 设置底部间隔

        val bottom = (11f * AppGlobal.application.resources.displayMetrics.density + 0.5f).toInt()
        outRect.bottom = bottom
    }

}
