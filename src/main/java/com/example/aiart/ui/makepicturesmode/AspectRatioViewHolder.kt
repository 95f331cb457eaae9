/*
 * Row holder for AspectRatioAdapter that turns a click into a new selection. It sets the adapter's
 * selectedIndex, redraws all rows, and logs the chosen name to EventTracker. It then posts a
 * ReCroupBean carrying the item's index on the default EventBus.
 */
package com.example.aiart.ui.makepicturesmode

import analytics.EventTracker
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemAspectRatioViewBinding
import org.greenrobot.eventbus.EventBus

class AspectRatioViewHolder(var binding: ItemAspectRatioViewBinding) : RecyclerView.ViewHolder(binding.root),
    View.OnClickListener {
    init {
        binding.root.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val adapter = bindingAdapter as? AspectRatioAdapter
        adapter?.let {
            val newPosition = bindingAdapterPosition
            // Ignores a click on the row already selected, and a NO_POSITION (-1) result from an
            // unbound holder.
            if (it.selectedIndex != newPosition && newPosition >= 0) {
                it.selectedIndex = newPosition
                // A full refresh lets the previously selected row drop its selected state too.
                it.notifyDataSetChanged()
                EventTracker.track(
                    if (TextUtils.isEmpty(it.buryTag)) "ImgToImgGenPgSelAspectRatio" else it.buryTag,
                    Pair("AspectRaio", it.dataList[it.selectedIndex].name)
                )
                EventBus.getDefault().post(ReCroupBean(it.dataList[it.selectedIndex].index))
            }
        }
    }
}
