/*
 * Holds one album row in a RecyclerView and registers itself as the row's click listener, so a tap
 * anywhere on the row posts that album to the default EventBus. The three strings are read from
 * resources once, when the holder is built.
 */
package com.example.aiart.ui.christmas

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AlbumItemBinding
import com.example.aiart.StringResourceIds
import org.greenrobot.eventbus.EventBus

class AlbumViewHolder(var binding: AlbumItemBinding) : RecyclerView.ViewHolder(binding.root),
    View.OnClickListener {

    init {
        itemView.setOnClickListener(this)
    }

    val generatingText = itemView.context.getString(StringResourceIds.album_generating)
    val createTimeFormat = itemView.context.getString(StringResourceIds.format_create_time)
    val photosSizeFormat = itemView.context.getString(StringResourceIds.format_photos_size)

    /** The row's views under the name the adapter binds them by. */
    val vb: AlbumItemBinding
        get() = binding
    override fun onClick(v: View) {
        // The cast means this holder only works inside a MyAlbumAdapter, and the adapter position
        // is used as an index into that adapter's albums list.
        val album = (bindingAdapter as MyAlbumAdapter).albums[bindingAdapterPosition]
        EventBus.getDefault().post(album)
    }
}
