/*
 * Adds a 16 dp gap to the right of every item, including the last one; the left, top and bottom
 * offsets stay zero.
 */
package com.example.aiart.ui.result

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.aiart.comm.view.ViewUtils

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    /**
     * Converted to pixels once, when the decoration is built.
     */
    val spacingPx = ViewUtils.dpToPx(16)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        outRect.right = spacingPx
    }
}
