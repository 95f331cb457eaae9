/*
 * DiffUtil callback over two HomepageData snapshots that logs each size and comparison it is asked
 * for. Identity and content both use HomepageData's equals. An item whose compared fields change
 * is therefore treated as a different item, not an updated one.
 */
package com.example.aiart.ui.homepage

import android.util.Log
import androidx.recyclerview.widget.DiffUtil
import com.ai.lib.network.server.response_model.HomepageData

class HomepageDiffCallback(
    private val oldList: List<HomepageData>,
    private val newList: List<HomepageData>
) : DiffUtil.Callback() {

    /**
     * Log tag shared by every comparison in this callback.
     */
    private val tag = "HomepageDiffCallback"

    override fun getOldListSize(): Int {
        Log.d(tag, "getOldListSize: ${oldList.size}")
        return oldList.size
    }

    override fun getNewListSize(): Int {
        Log.d(tag, "getNewListSize: ${newList.size}")
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Identity is full equality, so an edited entry is reported as one item removed and
        // another inserted.
        val result = oldItem == newItem
        Log.d(tag, "areItemsTheSame: $result")
        return result
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // DiffUtil only asks this for pairs that already passed areItemsTheSame, which uses the
        // same test, so the result is true there.
        val result = oldItem == newItem
        Log.d(tag, "areContentsTheSame: $result")
        return result
    }
}
