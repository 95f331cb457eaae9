package com.example.aiart.ui.homepage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import analytics.EventTracker
import app.ui.binding.ItemHomepageBannerBinding
import com.ai.lib.network.server.response_model.BannerItemBean
import org.greenrobot.eventbus.EventBus

/**
 * One banner of the home feed. A tap posts the banner; the home tab acts on it by its redirect
 * type.
 */
class BannerViewHolder(val binding: ItemHomepageBannerBinding) : RecyclerView.ViewHolder(binding.root),
    View.OnClickListener {

    init {
        // The holder is its own listener, so binding a row creates no new object.
        binding.root.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        (bindingAdapter as ModelAdapter).getItem(bindingAdapterPosition)?.let {
            EventBus.getDefault().post(it)
            // A blank banner name falls back to the category name
            val category = (it as? BannerItemBean)?.let { banner ->
                banner.extJson?.name.takeUnless { name -> name.isNullOrBlank() } ?: banner.extJson?.classify?.name
            } ?: ""
            // The category is empty for items that are not a BannerItemBean, or that have neither
            // a name nor a category name.
            EventTracker.track("InspringPgBannerClk", "Category" to category)
        }
    }
}
