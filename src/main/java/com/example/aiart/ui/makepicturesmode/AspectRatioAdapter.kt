/*
 * Lists aspect-ratio choices taken from ImgSizeScales and keeps one selected index. Each row shows
 * the item's name and an icon looked up by its desc. The row whose position equals selectedIndex
 * is drawn as selected. AspectRatioViewHolder changes selectedIndex on click, and getSelectedItem
 * reads the current choice back.
 */
package com.example.aiart.ui.makepicturesmode

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.ImgSizeScales
import com.example.aiart.DrawableIds
import databinding.ItemAspectRatioViewBinding

/**
 * buryTag is the event name the view holder logs on click; an empty tag falls back to a default
 * name there.
 */
class AspectRatioAdapter(
    var dataList: MutableList<ImgSizeScales>,
    val buryTag: String,
    var selectedIndex: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Maps a ratio string such as "4:5" to its selector drawable. A desc missing from this map
     * leaves the row's image as it was.
     */
    val iconMap = hashMapOf<String, Int>()

    init {
        iconMap["1:1"] = DrawableIds.selector_ic_aspect_ratio_1_1
        iconMap["3:4"] = DrawableIds.selector_ic_aspect_ratio_3_4
        iconMap["4:3"] = DrawableIds.selector_ic_aspect_ratio_4_3
        iconMap["4:5"] = DrawableIds.selector_ic_aspect_ratio_4_5
        iconMap["5:4"] = DrawableIds.selector_ic_aspect_ratio_5_4
        iconMap["9:16"] = DrawableIds.selector_ic_aspect_ratio_9_16
        // An index past the end falls back to 0, e.g. 3 items with selectedIndex 5 gives 0. A
        // negative index is not changed.
        if (dataList.size - 1 < selectedIndex) {
            selectedIndex = 0
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AspectRatioViewHolder).let {
            val item = dataList[position]
            it.binding.tvAspectTitle.text = item.name
            iconMap[item.desc]?.let { resId ->
                it.binding.ivAspectRadio.setImageResource(resId)
            }
            // Selection is only a view state here; the click handler changes selectedIndex and
            // then rebinds every row.
            it.binding.layoutAspectRadio.isSelected = position == selectedIndex
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemAspectRatioViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return AspectRatioViewHolder(binding)
    }

    /**
     * Reads at selectedIndex, so it throws when dataList is empty.
     */
    fun getSelectedItem(): ImgSizeScales = dataList[selectedIndex]
}
