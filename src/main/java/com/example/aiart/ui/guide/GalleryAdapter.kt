/*
 * Shows a fixed array of drawable resource ids in a RecyclerView as an effectively endless,
 * repeating strip. Each holder wraps an item layout whose root is the image view itself. Binding
 * picks the id by modulo and loads it through Glide with a 30% thumbnail and a cross-fade.
 */
package com.example.aiart.ui.guide

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.k_2
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.aiart.Layout
import options.DrawableTransitions
import transition.DrawableCrossFadeFactory
import java.util.Objects

class GalleryAdapter(private val imageIds: IntArray) :
    RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder>() {

    inner class GalleryViewHolder(val binding: k_2) :
        RecyclerView.ViewHolder(binding.a as AppCompatImageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(Layout.layout_guide_gallery_item, parent, false)
        Objects.requireNonNull(view, "rootView")
        val imageView = view as AppCompatImageView
        val binding = k_2(imageView, imageView)
        return GalleryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        // Wraps into the array: with 5 ids, position 12 shows index 2. An empty array would make
        // the modulo divide by zero.
        val imageResId = imageIds[holder.bindingAdapterPosition % imageIds.size]
        // Low-resolution copy used as the thumbnail request
        val thumbnail = Glide.with(holder.itemView.context)
            .asDrawable()
            .sizeMultiplier(0.3f)
        Glide.with(holder.itemView.context)
            .load(imageResId)
            .thumbnail(thumbnail)
            .transition(DrawableTransitions.withCrossFade(DrawableCrossFadeFactory(100, true)))
            .into(holder.binding.a as AppCompatImageView)
    }

    /**
     * Int.MAX_VALUE items plus the modulo in onBindViewHolder let the user scroll practically
     * without end.
     */
    override fun getItemCount(): Int = Int.MAX_VALUE
}
