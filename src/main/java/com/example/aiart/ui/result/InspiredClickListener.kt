/*
 * Opens the inspiration detail screen at the tapped position with the whole list and the RESULT
 * load-more type, then logs one analytics event; item taps and try taps do the same thing.
 */
package com.example.aiart.ui.result

import analytics.EventTracker
import com.ai.lib.network.server.response_model.InspireV2Bean
import com.example.aiart.ui.inspiration.adapter.InspiredV2Adapter
import com.example.aiart.ui.inspiration.generate.InspiredV2DetailActivity
import com.example.aiart.ui.inspiration.generate.LoadMoreType

class InspiredClickListener(val activity: ImageGenerationResultActivity) : InspiredV2Adapter.OnItemActionListener {
    override fun onItemClick(position: Int, list: List<InspireV2Bean>) {
        InspiredV2DetailActivity.start(activity, position, list, LoadMoreType.RESULT)
        EventTracker.logEvent("GetinpiredClick")
    }

    /**
     * Same as onItemClick, so a try tap is logged under the same event name as a plain item tap.
     */
    override fun onTryClick(position: Int, list: List<InspireV2Bean>) {
        InspiredV2DetailActivity.start(activity, position, list, LoadMoreType.RESULT)
        EventTracker.logEvent("GetinpiredClick")
    }
}
