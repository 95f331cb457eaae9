/*
 * Shows a list of ModeItemBean as item_video_list rows, each with a name, an image and a selection
 * background. onCreateViewHolder builds ActivityDiscoverBinding by hand and throws if any of the
 * four child views is missing. onBindViewHolder shows the selection background only on the row
 * whose index equals selectedPosition, sets the name and loads thumbnailResultUrl. Setting
 * selectedPosition does not redraw any rows, so the caller must notify the adapter to update the
 * highlight.
 */
package com.example.aiart.ui.homepage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.ModeItemBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.h_2
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import androidx.viewbinding.ViewBindings
import app.ui.binding.ActivityDiscoverBinding

class VideoListAdapter(
    var items: List<ModeItemBean>
): RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * viewType is ignored; every row uses one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(
            Layout.item_video_list, parent,
            false
        )
        root.run{
            // The nullable cast turns a missing view into the NullPointerException naming the
            // resource; a view of the wrong type throws ClassCastException instead.
            val iv_image = ViewBindings.findChildViewById(root, ViewIds.iv_image) as ImageView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ViewIds.iv_image))
            val iv_mask = ViewBindings.findChildViewById(root, ViewIds.iv_mask) as ImageView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ViewIds.iv_mask))
            val iv_selectedBg = ViewBindings.findChildViewById(root, ViewIds.iv_selectedBg) as ImageView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ViewIds.iv_selectedBg))
            val tv_name = ViewBindings.findChildViewById(root, ViewIds.tv_name) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(ViewIds.tv_name))

            // The root must be a ConstraintLayout or this cast throws.
            val binding = ActivityDiscoverBinding(
                root as ConstraintLayout,
                iv_image,
                iv_mask,
                iv_selectedBg,
                tv_name,
                1
            )
            return AdapterItemViewHolder(binding)
        }
    }

    override fun onBindViewHolder(hd: RecyclerView.ViewHolder, index: Int) {
        val vh = hd as AdapterItemViewHolder

        (index == selectedPosition).let {
            // INVISIBLE keeps the background's space in the layout. With selectedPosition 2, only
            // the third row shows it.
            vh.binding.ivSelectedBg.visibility = if(it) View.VISIBLE else View.INVISIBLE
        }

        val item = items[index]
        vh.binding.tvName.text = item.name

        // h_2 is applied before itemTransform.
        Glide.with(vh.binding.ivImage.context)
            .load(item.thumbnailResultUrl)
            .transform(h_2(), itemTransform)
            .into(vh.binding.ivImage)
    }

    fun getItem(index: Int): ModeItemBean? {
        // Returns null only for an empty list; otherwise the index is used as given, so an
        // out-of-range index throws IndexOutOfBoundsException.
        return if( items.size > 0 )  items[index]  else null
    }

    /**
     * Starts at 0, so the first row is highlighted until the caller changes it.
     */
    var selectedPosition = 0

}
