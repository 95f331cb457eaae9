/*
 * Feeds a RecyclerView that works as an aspect-ratio picker. While collapsed it shows only the
 * first entry of scales; when expanded it shows every entry, with the first one marked as the
 * current choice. Taps are handled in AspectRatioViewHolder, which reorders scales, flips
 * collapsed and reports to listener. This adapter only renders that shared state and offers
 * collapse() for closing the list from outside. scales must hold at least one item, since the
 * collapsed count is 1 no matter what.
 */
package com.example.aiart.ui.inspiration.generate

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.ItemViewBinding
import com.ai.lib.network.server.response_model.ImgSizeScales
import com.example.aiart.DrawableIds
import com.example.aiart.Layout
import com.example.aiart.ViewIds

class AspectRatioAdapter(
    dataList: MutableList<ImgSizeScales>,
    val analyticsPage: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Keyed by each item's desc. A desc with no entry here leaves the icon view unchanged.
     */
    val iconMap = hashMapOf(
        "3:4" to DrawableIds.ic_aspect_ratio_3_4_v2,
        "1:1" to DrawableIds.ic_aspect_ratio_1_1_v2,
        "4:3" to DrawableIds.ic_aspect_ratio_4_3_v2,
    )
    var scales: MutableList<ImgSizeScales> = dataList
    /**
     * Starts collapsed, so the first layout shows a single row.
     */
    var collapsed = true

    var listener: AspectRatioListener? = null


    interface AspectRatioListener {
        fun onRatioSelected(ratio: String)

        fun onExpandChanged(expanded: Boolean)
    }

    override fun getItemCount(): Int {
        return if (collapsed) {
            1
        } else {
            scales.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AspectRatioViewHolder
        val ratioInfo = scales[position]

        holder.binding.titleText.text = ratioInfo.desc

        iconMap[ratioInfo.desc]?.let {
            holder.binding.divider.setImageResource(it)
        }
        // Only row 0 shows the arrow and the selected state. Its arrow points down while collapsed
        // and up while expanded.
        val isFirst = position == 0
        holder.binding.spacer.isSelected = isFirst

        holder.binding.imageView.visibility =
            if (isFirst) View.VISIBLE else View.GONE
        val arrow = if (collapsed) DrawableIds.icon_arrow_bottom else DrawableIds.icon_arrow_top
        holder.binding.imageView.setImageResource(arrow)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(Layout.item_generate_page_radio_view, parent, false)
        // id always holds the view being looked up, so the exception below names the first child
        // that was missing.
        var id = ViewIds.iv_arrow
        val arrowView = ViewBindings.findChildViewById<ImageView>(view, id)
        if (arrowView != null) {
            id = ViewIds.iv_aspect_radio
            val aspectView = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (aspectView != null) {
                // The inflated root must be a LinearLayout, or this cast throws.
                val layout = view as LinearLayout
                id = ViewIds.tv_aspect_title
                val titleView = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (titleView != null) {
                    return AspectRatioViewHolder(ItemViewBinding(layout, arrowView, aspectView, layout, titleView))
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun collapse() {
        // Does nothing if the list is already closed. Otherwise the count drops from scales.size
        // to 1, which needs a full refresh.
        if (collapsed) return
        collapsed = true
        notifyDataSetChanged()
    }

    fun getFirstScales(): ImgSizeScales {
        return scales[0]
    }
}
