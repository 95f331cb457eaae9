/*
 * Holds one list row and makes it the adapter's single selected item when tapped, then posts that
 * item on the event bus paired with 2.
 */
package com.example.aiart.ui.homepage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityDiscoverBinding
import gd.EventBus

class AdapterItemViewHolder constructor(var binding: ActivityDiscoverBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    init {
        binding.root.setOnClickListener(this)
    }

    override fun onClick(v: View?){
        (bindingAdapter as MyAdapter).run {
            val position = bindingAdapterPosition
            // A tap on a row that has already left the adapter has no position, so nothing changes
            // and nothing is posted.
            if (position == RecyclerView.NO_POSITION) return
            val temp = selectedPosition
            selectedPosition = position
            // Both the old and the new row are rebound, so each redraws its selected state.
            notifyItemChanged(temp)
            notifyItemRangeChanged(position, 1, null)
            EventBus.getDefault().post(Pair(2, getItem(bindingAdapterPosition)))
        }
    }
}
