/*
 * Shows photos in a three-across grid of square, round-cornered cells, optionally preceded by one
 * header view at position 0. When headerView is set, every photo position is shifted by one, and
 * getItemCount, getItemViewType and onBindViewHolder all apply that same shift. Changing
 * headerView or photos does not notify the RecyclerView by itself. A tap on a photo is reported
 * through onItemClickListener with its PhotoModel.
 */
package com.example.aiart.ui.inspiration.generate

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.aiart.R
import com.example.aiart.comm.view.dp

class PhotoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClickListener: OnItemClickListener? = null
    var headerView: View? = null
    var photos = ArrayList<PhotoModel>()

    // 8,圆角只要8
    private val cornerTransform =
        RoundedCorners((AppGlobal.application.resources.displayMetrics.density * 8f + 0.5f).toInt())

    interface OnItemClickListener {
        fun onItemClick(photoModel: PhotoModel)
    }

    override fun getItemCount(): Int {
        // Example: 6 photos with a header give 7 positions.
        return if (headerView != null) photos.size + 1 else photos.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (headerView != null && position == 0) TYPE_HEADER else TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == TYPE_ITEM) {
            // Example: with a header, position 1 binds photos[0].
            val actualPosition = if (headerView != null) position - 1 else position
            val photoModel = photos[actualPosition]
            val path = photoModel.path
            val itemHolder = holder as PhotoViewHolder
            // CenterCrop runs before the corner transform, so the corners are rounded on the
            // cropped image.
            Glide.with(holder.itemView)
                .load(path)
                .transform(CenterCrop(), cornerTransform)
                .into(itemHolder.photoImage)
            val layoutParams = itemHolder.photoImage.layoutParams
            val re = itemWidth
            // Width and height are both set to itemWidth, which keeps every cell square.
            layoutParams.height = re
            layoutParams.width = re

            // The click looks up photos when tapped, using the index fixed when this row was
            // bound.
            holder.itemView.setOnClickListener {
                onItemClickListener?.onItemClick(
                    photos[actualPosition]
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                // The header type is only returned while headerView is set, which is what this !!
                // relies on.
                val view = headerView!!
                AddViewHolder(view)
            }

            TYPE_ITEM -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_custom_photo_item, parent, false)
                PhotoViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Computed once per adapter from the screen width at that moment; if 32.dp comes to 96 px on a
     * 1080 px screen, each cell is 328 px.
     */
    private val itemWidth by lazy {
        val windowManager =
            AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay?.getMetrics(outMetrics)
        val width = outMetrics.widthPixels - 32.dp

        (width / 3f).toInt()
    }

    inner class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoImage: ImageView = itemView.findViewById(R.id.photo_image_view)
    }

    class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
}
