/*
 * Grid span lookup for ChooseStyleActivity's list: String entries take two spans and every other
 * entry takes one.
 */
package com.example.aiart.ui.inspiration

import androidx.recyclerview.widget.GridLayoutManager

internal class StyleSpanSizeLookup(
    private val activity: ChooseStyleActivity
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (activity.mDataList[position] is String) {

            2
        } else {
            1
        }
    }

}
