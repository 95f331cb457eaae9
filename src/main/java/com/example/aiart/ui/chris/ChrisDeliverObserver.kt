/*
 * When the observed value is a ChrisDeliverResult, opens the picture-making screen with its logId,
 * closes every stacked activity except ChrisOnePayActivity and records an event; any other value
 * is ignored.
 */
package com.example.aiart.ui.chris

import analytics.EventTracker
import androidx.lifecycle.Observer
import com.ai.lib.network.server.response_model.ChrisDeliverResult
import ui.ActivityStackHolder

class ChrisDeliverObserver(
    private val activity: ChrisOnePayActivity
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val self = activity
        if (value == null || value !is ChrisDeliverResult) return

        ChristmasMakingPicActivity.launchWithLogId(self, value.logId)
        ActivityStackHolder.instance?.finishAllExcept(ChrisOnePayActivity::class.java)

        EventTracker.track("AIProfilePgClsClk")
    }
}
