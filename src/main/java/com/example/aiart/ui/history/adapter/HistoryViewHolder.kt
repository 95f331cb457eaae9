/*
 * Holds the views of one gallery history card and loads a solid placeholder into its image.
 */
package com.example.aiart.ui.history.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.aiart.R
import com.example.aiart.ui.history.vm.GalleryViewModel
import eightbitlab.com.blurview.BlurView

class HistoryViewHolder(view: View, vm: GalleryViewModel) :
    RecyclerView.ViewHolder(view) {
    /**
     * Each view is looked up once from the item view; the adapter resizes and shows or hides them
     * on every bind.
     */
    val itemImage: ImageView = itemView.findViewById(R.id.iv_item_view)
    val downloadingProgress = itemView.findViewById<ProgressBar>(R.id.pb_downloading)
    val createWorkText = itemView.findViewById<TextView>(R.id.tv_create_work)
    val deleteButton = itemView.findViewById<ImageView>(R.id.iv_gallery_delete)
    val blurView = itemView.findViewById<BlurView>(R.id.iv_blur)
    val videoPlayIcon = itemView.findViewById<ImageView>(R.id.iv_video_play)

    /**
     * Loads the color_202020 resource into the given holder's itemImage with memory and disk
     * caching off; the adapter passes the holder itself. The same color is the placeholder for
     * real image loads, so a card looks identical while loading and when it has no image.
     */
    fun loadDefaultImage(historyViewHolder: HistoryViewHolder) {
        Glide.with(AppGlobal.application)
            .load(R.color.color_202020)
            .placeholder(R.color.color_202020)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(historyViewHolder.itemImage)
    }
}
