/*
 * Handles thumbnail taps on the result screen: it moves the thumbnail highlight, shows the
 * matching page in the detail pager, records the chosen index, logs analytics and asks the
 * activity to refresh its status.
 */
package com.example.aiart.ui.result

import analytics.EventTracker
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.ItemAdapter

class ThumbItemClickListener(val activity: ImageGenerationResultActivity) : ItemAdapter.OnItemClickListener {
    override fun onItemClick(itemView: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
        Log.i(activity.tag, "thumb onItemClick position:" + position)
        activity.mThumbAdapter?.apply {
            val oldPosition = selectedPosition
            // Tapping the thumb that is already selected skips the redraw; otherwise only the
            // newly selected and the formerly selected items are rebound.
            if (oldPosition != position) {
                selectedPosition = position
                notifyItemChanged(position)
                updateSelection(oldPosition)
            }
        }
        // binding must be set before any tap arrives; false jumps to the page without a scroll
        // animation.
        activity.binding!!.vpDetail.setCurrentItem(position, false)
        activity.choosePosition = position
        EventTracker.logEvent(
            "GenArtwkThumbClk",
            activity.getStylePair(),
            activity.getPromptPair(),
            Pair("Index", position),
            activity.getHideThumbPair(),
            activity.getFirstPicLockedPair()
        )
        activity.onStatusUpdated()
    }
    override fun onItemLongClick(
        itemView: View?,
        viewHolder: RecyclerView.ViewHolder?,
        position: Int
    ): Boolean {
        // The long press is not consumed, so it falls through.
        return false
    }
}
