/*
 * Shows recent strings as flow-layout rows with one selection flag shared by the whole list. When
 * selected is true, every title is marked selected and every delete icon is visible. Changing
 * selected does not redraw anything by itself; rows pick it up only when they are rebound, so the
 * adapter must be notified after the flag changes.
 */
package com.example.aiart.ui.inspiration.discover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ItemFlowLayoutBinding

class RecentAdapter(var items: MutableList<String>): RecyclerView.Adapter<RecentViewHolder>() {
    var selected: Boolean = false
    override fun onBindViewHolder(holder: RecentViewHolder, position: Int) {
        holder.binding.tvTitle.text = items[position]
        holder.binding.tvTitle.isSelected = selected
        holder.binding.ivDeleteItem.visibility = if (selected) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentViewHolder {
        val itemFlowLayoutBinding = ItemFlowLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RecentViewHolder(itemFlowLayoutBinding)
    }
}
