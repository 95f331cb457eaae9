/*
 * Makes String items in the activity's mDataList span two grid columns and every other item span
 * one.
 */
package com.example.aiart.ui.inspiration

import androidx.recyclerview.widget.GridLayoutManager

class ChooseStyle2SpanSizeLookup(private val activity: ChooseStyle2Activity) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (activity.mDataList[position] is String) {  2 } else {  1 }
    }
}
