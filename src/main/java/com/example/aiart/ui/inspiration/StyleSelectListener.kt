/*
 * Single-selection click handler for ChooseStyle2Activity's style list: a chosen style writes
 * prefix plus its prompt into binding.c, takes the selected flag from the previous bean, refreshes
 * both rows and logs the style name.
 */
package com.example.aiart.ui.inspiration

import analytics.EventTracker
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.network.server.response_model.InspirationStyleBean
import multiadapter.ItemAdapter

internal class StyleSelectListener(private val activity: ChooseStyle2Activity) : ItemAdapter.OnItemClickListener {
    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        val item = activity.mDataList[position]
        if (item is InspirationStyleBean) {
            // A null prompt leaves the prefix followed by ", " alone, e.g. "cat, ".
            activity.binding.c.text = activity.prefix + ", " + (item.prompt ?: "")
            // The old bean is cleared before the new one is set, so clicking the selected style
            // again leaves it selected; an old bean no longer in the list gives index -1 and no
            // refresh.
            if (activity.selectedBean != null) {
                activity.selectedBean?.selected = false
                val index: Int =
                    activity.mDataList.indexOf(activity.selectedBean)
                if (index > -1) {
                    activity.mAdapter.notifyItemChanged(index)
                }
            }
            item.selected = true
            activity.mAdapter.notifyItemRangeChanged(position, 1, null)
            activity.selectedBean = item

            EventTracker.logEvent("SparkSelStylePgSelStyle",
                Pair("Style", item.name)
            )
        }
    }

    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return true
    }
}
