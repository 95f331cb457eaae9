/*
 * Shows album thumbnails in a RecyclerView. onCreateViewHolder inflates item_chri_album_image,
 * finds its two image views and wraps them with the CardView root in a binding held by
 * ChristmasViewHolder. onBindViewHolder maps each bean's thumbnailUrl to a local path through
 * StorageUtils and loads that file with Glide, falling back to a plain color when no file exists
 * there.
 */
package com.example.aiart.ui.christmas

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAlbumImageBinding
import com.ai.lib.network.server.response_model.AlBumImageBean
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.example.aiart.ColorResources
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import androidx.viewbinding.ViewBindings
import app.s3download.StorageUtils
import java.io.File

class AlbumImageAdapter(val images: List<AlBumImageBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = images.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            Layout.item_chri_album_image,
            parent,
            false
        )
        // Looks up the row's views; the id still held on failure names the missing one
        var viewId = ViewIds.iv_image
        val ivImage = ViewBindings.findChildViewById(view, viewId) as ImageView?
        if (ivImage != null) {
            viewId = ViewIds.iv_save
            val ivSave = ViewBindings.findChildViewById(view, viewId) as ImageView?
            if (ivSave != null) {
                // The layout root must be a CardView, or this cast throws ClassCastException.
                return ChristmasViewHolder(ItemAlbumImageBinding(view as CardView, ivImage, ivSave))
            }
        }
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This adapter creates only ChristmasViewHolder instances, so the cast holds for every
        // holder it binds.
        holder as ChristmasViewHolder
        holder.L = this
        val imageUrl = images[position]
        var redId = StorageUtils.getLocalPath(AppGlobal.application, imageUrl.thumbnailUrl)
        // An empty path, a missing file and a directory all count as absent.
        var existFile = !TextUtils.isEmpty(redId) && File(redId).run {
            exists() && isFile
        }
        val ivImage = holder.binding.ivImage
        if (existFile) {
            // The color stays as the placeholder while the local file loads.
            Glide.with(ivImage).let { builder ->
                builder.load(redId).placeholder(ColorResources.color_202020)
            }.into(ivImage)
        } else {
            // With no local file only the color is shown; the remote thumbnailUrl is not fetched
            // here.
            Glide.with(ivImage).load(ColorResources.color_202020)
                .into(ivImage)
        }
    }

}
