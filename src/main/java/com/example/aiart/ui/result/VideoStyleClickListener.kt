/*
 * Handles taps in the video style list: it moves the highlight, switches the video to the chosen
 * style and logs that style's name.
 */
package com.example.aiart.ui.result

import analytics.EventTracker
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.ItemAdapter

class VideoStyleClickListener(val fragment: VideoGenerationResultFragment) : ItemAdapter.OnItemClickListener {
    override fun onItemClick(itemView: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
        Log.i(fragment.logTag, "onItemClick position:" + position)
        fragment.styleAdapter?.apply {
            val oldPosition = selectedPosition
            // Tapping the current style again skips the redraw, but changeVideo still runs and the
            // event is still logged.
            if (oldPosition != position) {
                selectedPosition = position
                notifyItemChanged(position)
                updateSelection(oldPosition)
            }
        }
        fragment.mViewModel.let {
            // position must be a valid index of mAllVideoStyleList, which is read again when
            // logging; a null videoResultView skips only the video switch.
            it.videoResultView?.changeVideo(position, it.mAllVideoStyleList[position], true)
        }
        EventTracker.logEvent(
            "VideoGenArtwkChsStl",
            Pair(
                "Effect",
                fragment.mViewModel.mAllVideoStyleList[position].name
            )
        )
    }
    override fun onItemLongClick(
        itemView: View?,
        viewHolder: RecyclerView.ViewHolder?,
        position: Int
    ): Boolean {
        return false
    }
}
