package com.example.aiart.ui.inspiration.generate

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.aiart.comm.view.ViewUtils

/**
 * Item spacing decoration: a wider left inset on the first item, fixed spacing on the right
 */
class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    /**
     * Converted to pixels once per decoration instance, using the density at construction time.
     */
    val rightSpacing = ViewUtils.dpToPx(10)
    val leftSpacing = ViewUtils.dpToPx(16)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        // Only the item whose layoutParams.a() is 0 gets the 16dp left inset; every item gets 10dp
        // on the right.
        outRect.left = if (layoutParams.a() == 0) leftSpacing else 0
        outRect.right = rightSpacing
    }
}
