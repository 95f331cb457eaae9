/*
 * Fills each recycled cell from the ModeItemBean at its position: the name and icon always, then
 * either the two-image animation view or the still thumbnail. Holders are inflated from one layout
 * and bound through AnimationBinding, and the width and height each holder carries are handed to
 * the animation.
 */
package com.example.aiart.ui.homepage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AnimationBinding
import com.ai.lib.network.server.response_model.ModeItemBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.h_2
import com.example.aiart.Layout
import com.example.aiart.ui.transformRounded

/**
 * The see-all grid: every style of a category, two to a row. showType 2 runs the two-image
 * animation, anything else shows the still picture.
 */
class RecyclerAdapter(val items: MutableList<ModeItemBean>) : RecyclerView.Adapter<ItemVH>() {

    /**
     * Reads the list's size live, so whoever changes items has to notify the adapter afterwards.
     */
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH =
        ItemVH(AnimationBinding.bind(LayoutInflater.from(parent.context).inflate(Layout.item_homepage_model_child, parent, false)))

    override fun onBindViewHolder(holder: ItemVH, position: Int) {
        val item = items[position]
        val binding = holder.binding
        binding.nameText.text = item.name
        Glide.with(binding.image).load(item.iconUrl).centerInside().into(binding.image)
        // Both visibilities are set on every bind because holders are reused: a cell that last
        // showed an animation must not keep it over a still picture. INVISIBLE keeps the hidden
        // view's space in the layout.
        if (item.showType == 2) {
            binding.blackBoardImage.visibility = View.INVISIBLE
            binding.animationImage.visibility = View.VISIBLE
            binding.animationImage.loadImages(item.thumbnailResultUrl ?: "", item.thumbnailUrl ?: "", holder.itemWidth, holder.itemHeight)
        } else {
            binding.blackBoardImage.visibility = View.VISIBLE
            binding.animationImage.visibility = View.INVISIBLE
            Glide.with(binding.blackBoardImage).load(item.thumbnailUrl)
                .transition(transition.ImageTransitions.create(RecyclerScrollUtil.debouncer))
                .transform(h_2(), transformRounded)
                .into(binding.blackBoardImage)
        }
    }
}
