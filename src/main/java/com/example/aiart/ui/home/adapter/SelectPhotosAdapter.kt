/*
 * Shows a grid of photos as square thumbnails and reports a tapped photo through the constructor's
 * onClick. Each thumbnail is loaded with Glide, from the system media store or from the app's own
 * images depending on the photo type. The cell side is derived from itemSize, which the caller
 * must set before holders are created, giving three thumbnails per row with a small gap.
 */
package com.example.aiart.ui.home.adapter

import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ai.lib.model.PhotoType
import com.ai.lib.model.SystemPhotoData
import com.ai.lib.utils.AppGlobal
import com.example.aiart.DrawableIds
import com.example.aiart.Layout
import com.example.aiart.ViewIds

class SelectPhotosAdapter constructor(private val onClick: (SystemPhotoData) -> Unit) :
    RecyclerView.Adapter<SelectPhotosAdapter.PhotoViewHolder>() {
    /**
     * Null yields zero items from getItemCount.
     */
    var photos: ArrayList<SystemPhotoData>? = null

    class PhotoViewHolder(
        view: View,
        private val onClick: (SystemPhotoData) -> Unit,
    ) : RecyclerView.ViewHolder(view) {
        var photo: SystemPhotoData? = null
        /**
         * Set only for SYSTEM_PHOTOS entries, built from the media store content URI and the photo
         * id.
         */
        var photoUri: Uri? = null
        val imageView: ImageView = view.findViewById(ViewIds.photo_item_pic_view)

        //        2.注册点击事件
        companion object {
            private const val DEFAULT_INDEX = 0
        }

        init {
            view.setOnClickListener {
                val photoData = photo
                if (null != photoData) {
                    onClick(photoData)
                }
            }
        }
    }

    //    2.Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(parent.context).inflate(
            Layout.select_photos_item_view, parent, false
        )
        val holder = PhotoViewHolder(
            view, onClick
        )
        // Each holder is sized once: width is a third of itemSize minus 8 px, and height equals
        // width. For example, itemSize 1080 gives 352 × 352. Changing itemSize later affects only
        // holders created afterwards.
        val layoutParams = holder.imageView.layoutParams
        layoutParams.width = itemSize/3 - 8
        layoutParams.height = layoutParams.width
        return holder
    }

    //        4.处理显示内容
    //Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val data = photos?.get(position)
        if (data != null) {
            holder.photo = data
            // A system photo is addressed by appending its numeric id to the external images
            // content URI, so id 42 gives a URI ending in /42.
            if (data.type == PhotoType.SYSTEM_PHOTOS.type) {
                holder.photoUri =
                    Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        data.id.toString()
                    )
                // Glide is given the item view, so the request is scoped to the lifecycle of the
                // screen hosting it. PhotoLoadListener receives the load result.
                Glide.with(holder.itemView)
                    .load(holder.photoUri)
                    .placeholder(DrawableIds.bg_12radius_f4f4f4)
                    .centerCrop()
                    .listener(PhotoLoadListener())
                    .skipMemoryCache(false)
                    .into(holder.imageView)
            } else if (data.type == PhotoType.APP_LOCAL.type) {
                // App-local images load from their stored imageUri through the application
                // context, with the same placeholder and crop.
                Glide.with(AppGlobal.application)
                    .load(data.imageUri)
                    .placeholder(DrawableIds.bg_12radius_f4f4f4)
                    .centerCrop()
                    .skipMemoryCache(false)
                    .into(holder.imageView)
            }
        }
    }

    //        3.返回集合的大小
    //        Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        return photos?.let {
            it.size
        } ?: 0
    }

    /**
     * Read only in onCreateViewHolder, so it must be set before the first holder is created.
     */
    var itemSize = 0
}
