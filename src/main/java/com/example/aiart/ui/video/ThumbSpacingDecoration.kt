package com.example.aiart.ui.video

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Insets the frame strip by spacing before the first thumbnail and after the last of itemCount, so
 * the strip lines up with the trim bar's padding.
 */
class ThumbSpacingDecoration(private val spacing: Int, private val itemCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // itemCount is fixed when this is built, so it has to match the adapter. A single item
        // gets both insets.
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) outRect.left = spacing
        if (position == itemCount - 1) outRect.right = spacing
    }
}
