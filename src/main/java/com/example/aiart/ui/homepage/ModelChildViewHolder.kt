package com.example.aiart.ui.homepage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AnimationBinding
import org.greenrobot.eventbus.EventBus

/**
 * The whole item row is the click target; a click posts the bound ModeItemBean on EventBus.
 */
class ModelChildViewHolder(
    val binding: AnimationBinding
): RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    init {

        binding.root.setOnClickListener(this)
    }

    override fun onClick(view: View?) {

        // Assumes this holder is attached to a ModelChildAdapter; any other adapter throws here.
        val position = this.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val adapter = this.bindingAdapter as ModelChildAdapter
        val item = adapter.items[position]

        EventBus.getDefault().post(item)
    }
}
