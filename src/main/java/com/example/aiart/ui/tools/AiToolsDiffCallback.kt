/*
 * Compares two snapshots of AiToolsItemBean lists for DiffUtil and logs every size query and
 * comparison result under one tag. Both the identity check and the content check call equals on
 * the beans at the given positions, so two items match only when they are equal.
 */
package com.example.aiart.ui.tools

import android.util.Log
import androidx.recyclerview.widget.DiffUtil
import com.ai.lib.network.server.response_model.AiToolsItemBean

class AiToolsDiffCallback(
    private val oldList: List<AiToolsItemBean>,
    private val newList: List<AiToolsItemBean>,
) : DiffUtil.Callback() {

    private val logTag = "AiToolsDiffCallback"

    override fun getOldListSize(): Int {
        return oldList.size.also {
            Log.d(logTag, buildString {
                append("getOldListSize: ")
                append(it)
            })
        }
    }

    override fun getNewListSize(): Int {
        return newList.size.also {
            Log.d(logTag, buildString {
                append("getNewListSize: ")
                append(it)
            })
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // This uses the same equality as areContentsTheSame, so an item whose fields changed is
        // reported as a removal plus an insertion, not as a change.
        return (oldList[oldItemPosition] == newList[newItemPosition]).also {
            Log.d(logTag, buildString {
                append("areItemsTheSame: ")
                append(it)
            })
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldList[oldItemPosition] == newList[newItemPosition]).also {
            Log.d(logTag, buildString {
                append("areContentsTheSame: ")
                append(it)
            })
        }
    }
}
