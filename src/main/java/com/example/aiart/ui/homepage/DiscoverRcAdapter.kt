/*
 * Feeds a staggered grid that mixes full-span header rows with image cards. Each card's height
 * comes from the image's aspect ratio and a column width of half the screen minus 48dp. The items
 * list is shared with callers and changed in place by addItems and removeItem. Both of those send
 * the matching insert or remove notice, so the grid animates only the changed range.
 */
package com.example.aiart.ui.homepage

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import binding.HeaderBinding
import com.ai.lib.network.server.response_model.DiscoverItemBean
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.example.aiart.R
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.ui.transformRounded
import databinding.ImageItemBinding
import header.FullSpanItem
import header.HeaderViewHolder
import transition.TransitionOptionsUtil

class DiscoverRcAdapter(var items: MutableList<Any>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Computed once per adapter; if dpToPx(48) is 144 on a 1080-pixel-wide screen, the width is
     * (1080-144)/2 = 468.
     */
    private val itemWidth by lazy {
        val dm = DisplayMetrics()
        (AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay?.getMetrics(dm)
        (dm.widthPixels - ViewUtils.dpToPx(48)) / 2
    }

    override fun getItemCount(): Int = items.size

    /**
     * Type 0 marks a FullSpanItem header and 1 everything else; onCreateViewHolder maps the same
     * numbers back to holders.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is FullSpanItem) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> HeaderViewHolder(HeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> DiscoverViewHolder(
            ImageItemBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_homepage_image, parent, false)
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Makes the header cross both columns; the safe cast leaves it unchanged when the parent
        // is not a staggered layout.
        if (item is FullSpanItem) {
            (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        } else {
            // Any non-header item must be a DiscoverItemBean with a DiscoverViewHolder, or these
            // casts throw.
            item as DiscoverItemBean
            holder as DiscoverViewHolder

            // 设置每个item的高度
            holder.binding.ivImage.layoutParams.height =
                if (item.width > 0 && item.height > 0)
                    (itemWidth * item.height.toFloat() / item.width).toInt()
                else itemWidth
            // 加载缩略图
            Glide.with(holder.binding.ivImage)
                .load(item.thumbnailImgUrl)
                .transition(TransitionOptionsUtil.from(RecyclerScrollUtil.debouncer))
                .transform(CenterCrop(), transformRounded)
                .into(holder.binding.ivImage)
        }
    }

    /**
     * Appends at the end and notifies from the old size, so 10 items plus 5 notify positions 10 to
     * 14.
     */
    fun addItems(reList: List<DiscoverItemBean>) {
        val size = items.size
        items.addAll(reList)
        notifyItemRangeInserted(size, reList.size)
    }

    /**
     * Removes only the first equal item and does nothing when it is absent.
     */
    fun removeItem(item: Any) {
        val position = items.indexOf(item)
        if (position != -1) {
            items.remove(item)
            notifyItemRemoved(position)
        }
    }
}
