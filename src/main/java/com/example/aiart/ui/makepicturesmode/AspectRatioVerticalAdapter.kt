/*
 * Shows aspect-ratio options as a collapsible list. While expanded is true only one row is
 * reported; otherwise every item is. Position 0 is always drawn as selected and is the only row
 * with the arrow, whose icon follows expanded. Each row's label is the item's desc, which is also
 * the key for its icon. AspectRatioViewHolder2 holds the row views, and a ratio-selection listener
 * can be set by callers.
 */
package com.example.aiart.ui.makepicturesmode

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.ImgSizeScales
import com.example.aiart.DrawableIds
import app.ui.binding.ItemAspectRatioBinding

class AspectRatioVerticalAdapter(var items: MutableList<ImgSizeScales>, val buryTag: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Uses the _v1 drawables for 3:4, 1:1 and 4:3. The other ratios share AspectRatioAdapter's
     * drawables.
     */
    val iconMap = hashMapOf<String, Int>()
    /**
     * Decides the row count: true reports one row, false reports items.size.
     */
    var expanded: Boolean = true
    var listener: OnRatioSelectedListener? = null

    init {
        iconMap["3:4"] = DrawableIds.selector_ic_aspect_ratio_3_4_v1
        iconMap["1:1"] = DrawableIds.selector_ic_aspect_ratio_1_1_v1
        iconMap["4:3"] = DrawableIds.selector_ic_aspect_ratio_4_3_v1
        iconMap["4:5"] = DrawableIds.selector_ic_aspect_ratio_4_5
        iconMap["5:4"] = DrawableIds.selector_ic_aspect_ratio_5_4
        iconMap["9:16"] = DrawableIds.selector_ic_aspect_ratio_9_16
        expanded = true
    }

    interface OnRatioSelectedListener {
        fun onRatioSelected(selectedName: String)
    }

    override fun getItemCount(): Int {
        // Example: 6 items give 1 row while expanded and 6 rows while collapsed.
        return if (expanded) 1 else items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AspectRatioViewHolder2).let {
            val item = items[position]
            it.binding.tvAspectTitle.text = item.desc

            iconMap[item.desc]?.let { resId ->
                it.binding.ivAspectRadio.setImageResource(resId)
            }

            // Selection is tied to position 0, not to a stored index.
            it.binding.layoutAspectRadio.isSelected = position == 0
            it.binding.ivArrow.isVisible = position == 0
            // Shows the bottom arrow while expanded and the top arrow while collapsed.
            val arrowRes =
                if (expanded) DrawableIds.icon_arrow_bottom else DrawableIds.icon_arrow_top
            it.binding.ivArrow.setImageResource(arrowRes)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemAspectRatioBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return AspectRatioViewHolder2(binding)
    }
}
