/*
 * Makes each feature row clickable. The item is looked up by `bindingAdapterPosition` in
 * `FeatureItemAdapter.features`. An already selected item goes to `onItemAction` and any other
 * item goes to `onItemClick`. The row is then rebound so its marker refreshes.
 */
package com.example.aiart.ui.lifeview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FeatureItemBinding

class FeatureViewHolder(var binding : FeatureItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    init {
        binding.root.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        bindingAdapter?.let {
            if(it is FeatureItemAdapter) {
                val position = bindingAdapterPosition
                // The position is `NO_POSITION` while the row is being removed or awaiting layout,
                // so the click is dropped.
                if (position == RecyclerView.NO_POSITION) return
                val item = it.features[position]
                if(it.listener.isItemSelected(item)){
                    it.listener.onItemAction(item)
                }else{
                    it.listener.onItemClick(item)
                }
                it.notifyItemChanged(position )
            }
        }
    }
}
