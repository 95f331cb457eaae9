/*
 * A gallery row holder whose click posts the clicked InsGalleryBean on the default EventBus, so
 * any subscriber for that type handles the selection.
 */
package com.example.aiart.ui.inspiration

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.ListItemInspiratioinGalleryBinding as PairedFunction
import com.ai.lib.network.server.response_model.InsGalleryBean
import org.greenrobot.eventbus.EventBus

class InsGalleryViewHolder(var binding: PairedFunction) :
    RecyclerView.ViewHolder(binding.target as ConstraintLayout),
    View.OnClickListener {
    override fun onClick(v: View) {
        // The adapter must be an InsGalleryAdapter whose entry at this row's position is an
        // InsGalleryBean, or the casts throw.
        val instanceGalleryAdapter = bindingAdapter
                as InsGalleryAdapter
        val item = instanceGalleryAdapter.items[bindingAdapterPosition] as InsGalleryBean
        EventBus.getDefault().post(item)
    }
    init {
        itemView.setOnClickListener(this)
    }
}
