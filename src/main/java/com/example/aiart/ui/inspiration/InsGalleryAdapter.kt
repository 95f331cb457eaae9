/*
 * Binds gallery items into a RecyclerView, loading each image URL with Glide and sizing each image
 * view to the item's aspect ratio at a fixed column width. onCreateViewHolder always inflates the
 * item layout into an InsGalleryViewHolder, which onBindViewHolder relies on when it casts.
 */
package com.example.aiart.ui.inspiration

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.InsGalleryBean
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.h_2
import com.example.aiart.R
import com.example.aiart.comm.view.dp
import com.example.aiart.ui.homepage.imageTransform
import databinding.ListItemInspiratioinGalleryBinding

class InsGalleryAdapter(
    var items: MutableList<InsGalleryBean>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Half of the screen width after 48 dp is taken off, computed once on first bind; e.g. a 1080
     * px screen with dp(48) giving 144 yields (1080 - 144) / 2 = 468.
     */
    private val itemWidth by lazy {
        val windowManager =
            AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay?.getMetrics(metrics)
        (metrics.widthPixels - dp(48)) / 2
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder creates no other holder type.
        val viewHolder = holder as InsGalleryViewHolder
        val item = items[position]
        val ivImage = viewHolder.binding.ivImage
        ivImage.layoutParams.apply {
            // Items without positive dimensions keep the layout's height; multiplying before
            // dividing keeps integer precision, e.g. 468 * 1200 / 800 = 702.
            if (item.width > 0 && item.height > 0) {
                height = itemWidth * item.height / item.width
            }
        }
        Glide.with(ivImage)
            .load(item.imgUrl)
            .transform(h_2(), imageTransform)
            .into(ivImage)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return InsGalleryViewHolder(
            ListItemInspiratioinGalleryBinding.bind(
                inflater.inflate(R.layout.item_inspiratioin_gallery, parent, false)
            )
        )
    }

}
