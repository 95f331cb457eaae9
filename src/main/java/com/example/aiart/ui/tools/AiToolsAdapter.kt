/*
 * Binds each AiToolsItemBean in the list to an inflated ItemAiToolsBinding row. A row shows either
 * a video view or a Glide-loaded image, chosen by isVideo(). One category-show analytics event is
 * logged the first time any row binds. The list is read by reference, so its owner must change it
 * before notifying the adapter.
 */
package com.example.aiart.ui.tools

import analytics.AnalyticsTracker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.s0_2
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.AiToolsItemBean
import com.bumptech.glide.Glide
import com.example.aiart.ui.homepage.VideoPreparedListener
import databinding.ItemAiToolsBinding

class AiToolsAdapter(var dataList: List<AiToolsItemBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by the first bind of this adapter instance, so only the first bound item's name is
     * reported; a new adapter instance reports again.
     */
    var categoryReported = false

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = dataList[position]

        // The cast holds because onCreateViewHolder only returns AiToolsViewHolder.
        holder as AiToolsViewHolder
        holder.binding.tvName.text = bean.name
        holder.binding.tvDesc.text = bean.desc

        // The image turns INVISIBLE rather than GONE for video rows, so it keeps its layout space.
        // Both visibilities are set on every bind because recycled rows keep the state of their
        // previous item.
        holder.binding.ivImage.visibility = if (bean.isVideo()) View.INVISIBLE else View.VISIBLE
        holder.binding.videoView.visibility = if (bean.isVideo()) View.VISIBLE else View.GONE

        if (bean.isVideo()) {
            // A video row whose filePath is null gets no new path and no prepared listener.
            bean.filePath?.let { url ->
                holder.binding.videoView.setVideoPath(s0_2.i(url))
                holder.binding.videoView.setOnPreparedListener(VideoPreparedListener(holder, 1))
            }
        } else {
            Glide.with(holder.binding.ivImage).load(bean.filePath).into(holder.binding.ivImage)
        }
        if (!categoryReported) {
            categoryReported = true
            AnalyticsTracker.logEvent("AIToolsPgShw", "Category" to (bean.name ?: ""))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val itemBinding = ItemAiToolsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AiToolsViewHolder(itemBinding)
    }


}
