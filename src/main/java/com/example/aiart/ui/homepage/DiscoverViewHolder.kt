/*
 * Row holder that, when the whole row is tapped, posts its item from DiscoverRcAdapter on the
 * event bus and tracks a gallery selection.
 */
package com.example.aiart.ui.homepage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DiscoverItemBinding
import gd.EventBus
import m2.EventTracker

class DiscoverViewHolder constructor(var binding: DiscoverItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    init {
        binding.root.setOnClickListener(this)
    }

    override fun onClick(v: View){
        // The item is looked up by the row's position at the moment of the click.
        EventBus.getDefault().post((bindingAdapter as DiscoverRcAdapter).items[bindingAdapterPosition])

        EventTracker.track("GalleryPgItemSel")
    }
}
