/*
 * Logs the token of each event that the Adjust SDK reports as successfully tracked.
 */
package com.ai.lib.adjust

import com.adjust.sdk.AdjustEventSuccess
import com.adjust.sdk.OnEventTrackingSucceededListener
import com.example.loglib.AILog

class EventSuccessListener : OnEventTrackingSucceededListener {
    override fun onFinishedEventTrackingSucceeded(eventSuccessResponseData: AdjustEventSuccess) {
        AILog.tag("logAdjust").i("attributiontest success callback called! eventToken: " + eventSuccessResponseData.eventToken)
    }
}
