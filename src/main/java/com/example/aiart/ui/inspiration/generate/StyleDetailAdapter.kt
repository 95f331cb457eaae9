/*
 * Binds style template items into grid cells of one fixed width. Each image's height is scaled by
 * the item's aspect ratio, and a tap on the image is reported to a listener. Glide loads each
 * image with a center crop, rounded corners and a 750 ms cross-fade. The owner replaces items and
 * then calls notifyDataSetChanged.
 */
package com.example.aiart.ui.inspiration.generate

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.model.AspectRatio
import com.ai.lib.network.server.response_model.StyleDetailItemBean
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.ViewUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

class StyleDetailAdapter(var items: MutableList<StyleDetailItemBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * An 8dp radius rounded to pixels; at density 3 this is 24.5, which truncates to 24 px.
     */
    private val cornerTransform = RoundedCorners((AppGlobal.application.resources.displayMetrics.density * 8f + 0.5f).toInt())

    // Two columns: half of the screen width minus the horizontal spacing
    private val itemWidth by lazy {
        // Lazy, so it is computed once on the first bind and kept even if the screen width later
        // changes.
        val windowManager = AppGlobal.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay?.getMetrics(metrics)
        ((metrics.widthPixels - ViewUtils.dpToPx(42)) / 2f).toInt()
    }

    var itemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(item: StyleDetailItemBean)
    }

    override fun getItemCount(): Int {
        // items is a public var, so this count follows whichever list the owner last assigned.
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).let { holder ->
            val item = items[position]

            val params = holder.image.layoutParams
            // An aspectRatio of -1 gives a square cell. Any other value multiplies the width by
            // AspectRatio's ratio value, so a width of 477 with ratio 1.5 gives a height of 715.
            params.height = if (item.aspectRatio != -1) {
                (itemWidth * AspectRatio.getRatioValue(item.aspectRatio)).toInt()
            } else {
                itemWidth
            }
            params.width = itemWidth


            Glide.with(holder.image)
                .load(item.imageUrl)
                .listener(StyleDetailImageListener(holder))
                .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder(750).setCrossFadeEnabled(true)))
                .transform(CenterCrop(), cornerTransform)
                .into(holder.image)

            // The listener is set again on every bind and captures the item at this position, so a
            // recycled view reports its current item.
            holder.image.setOnClickListener {
                itemClickListener?.onItemClick(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(Layout.item_style_detail_view, parent, false)
        return ItemViewHolder(itemView)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField var image: ImageView = itemView.findViewById(ViewIds.ivImg)
        @JvmField var useLayout: LinearLayout = itemView.findViewById(ViewIds.useTmpLl)
    }

}
