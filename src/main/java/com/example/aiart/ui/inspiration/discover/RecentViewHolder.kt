/*
 * Forwards taps on a recent entry through the default EventBus. A tap on the row posts the plain
 * String, and a tap on the delete icon posts a DeleteHistory wrapping the same string, so
 * subscribers tell the two apart by event type. The cast assumes the holder is bound by a
 * RecentAdapter.
 */
package com.example.aiart.ui.inspiration.discover

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ItemFlowLayoutBinding
import org.greenrobot.eventbus.EventBus

class RecentViewHolder(binding: ItemFlowLayoutBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    val binding: ItemFlowLayoutBinding
    init {
        this.binding = binding
        binding.root.setOnClickListener(this)
        binding.ivDeleteItem.setOnClickListener {
            // Reads the item at click time via bindingAdapterPosition, which is -1 (and the
            // click ignored) if the holder is mid-removal.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            EventBus.getDefault().post(DeleteHistory((bindingAdapter as RecentAdapter).items[bindingAdapterPosition]))
        }
    }

    override fun onClick(v: View) {
        // Uses the same stale-position guard as the delete icon.
        if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
        EventBus.getDefault().post((bindingAdapter as RecentAdapter).items[bindingAdapterPosition])
    }

}
