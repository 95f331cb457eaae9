/*
 * Handles a tap on an inspiration category item by opening the detail screen at that position,
 * passing the whole list in the inspired load-more mode, and then logging the tapped item's code.
 */
package com.example.aiart.ui.inspiration.generate

import analytics.EventTracker
import com.ai.lib.network.server.response_model.InspireV2Bean
import com.example.aiart.ui.inspiration.adapter.CategoryAdapter

class GenerateInspireListener(private val fragment: GenerateV2Fragment) : CategoryAdapter.OnCategoryItemListener {
    override fun onItemClick(position: Int, list: List<InspireV2Bean>) {
        InspiredV2DetailActivity.start(fragment.requireActivity(), position, list, LoadMoreType.INSPIRED)
        // list[position] expects the position to be a valid index into the list that was passed
        // in.
        EventTracker.AnalyticsTracker.logEvent("GnrtInsPgClick", Pair("Code", list[position].code))
    }

}
