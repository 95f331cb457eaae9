/*
 * Turns a tap on an AI tools list row into an EventBus post of that row's data item, along with an
 * analytics event tagged with the item's name.
 */
package com.example.aiart.ui.tools

import analytics.EventTracker
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import binding.ItemAiToolsBinding
import org.greenrobot.eventbus.EventBus

class AiToolsViewHolder(val binding: ItemAiToolsBinding) : RecyclerView.ViewHolder(binding.root),
    View.OnClickListener {

    init {
        binding.root.setOnClickListener(this@AiToolsViewHolder)
    }

    override fun onClick(v: View) {
        // The holder is assumed to be bound to an AiToolsAdapter, and the adapter position indexes
        // straight into its dataList.
        val data = (bindingAdapter as AiToolsAdapter).dataList[bindingAdapterPosition]
        EventBus.getDefault().post(data)
        // A null name is logged as an empty string.
        EventTracker.logEvent("AIToolsPgBannerClk", "Category" to (data.name?:""))
    }
}
