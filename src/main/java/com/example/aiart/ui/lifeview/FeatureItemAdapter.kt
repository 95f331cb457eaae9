/*
 * Binds feature items into square cells of `itemSize` pixels, each showing a Glide-loaded image
 * with small rounded corners, a name and a selected marker. The marker's state comes from
 * `listener.isItemSelected`. Clicks are handled in `FeatureViewHolder`, which reads `features` and
 * `listener` back from this adapter.
 */
package com.example.aiart.ui.lifeview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ai.lib.network.server.response_model.FeatureClassItemBean
import com.example.aiart.Layout
import com.example.aiart.ui.roundedCornersSmall
import org.greenrobot.eventbus.EventBus
import app.ui.binding.FeatureItemBinding

class FeatureItemAdapter(
    var features: List<FeatureClassItemBean>,
    val itemSize : Int,
    var listener: FeatureItemListener
) : RecyclerView.Adapter<FeatureViewHolder>() {

    override fun getItemCount(): Int = features.size

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        with(holder) {
            val feature = features[position]
            // `?.apply` leaves the params null if the inflated container has none, so the size is
            // applied only when params exist.
            binding.container.layoutParams = binding.container.layoutParams?.apply {
                width = itemSize
                height = itemSize
            }
            Glide.with(binding.imgIv.context)
                .load(feature.imageUrl)
                .transform(roundedCornersSmall)
                .into(binding.imgIv)
            binding.nameTv.text = feature.name
            binding.ivSelected.visibility = if(listener.isItemSelected(feature)) View.VISIBLE else View.GONE
            // This event is posted on every bind. `FeaturesView.updateClearAllStatus` receives it
            // and refreshes the clear-all views.
            EventBus.getDefault().post(ClearAllStatusEvent())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(Layout.item_features, parent, false)
        return FeatureViewHolder(FeatureItemBinding.bind(view))
    }
}
