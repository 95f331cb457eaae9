/*
 * Holds shared Adjust helpers. One helper clears the cached attribution values and schedules a
 * query runnable on the main thread; the query callbacks reuse that scheduling to retry after 1000
 * ms. Another helper builds and sends Adjust events with user and device callback parameters.
 */
package com.ai.lib.adjust

import android.content.Context
import android.text.TextUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.DeviceIdUtils
import com.example.loglib.AILog

object AdJustHelper {

    /**
     * This is the reference point for the "costTime" seconds computed by both attribution paths,
     * so it should be set before attribution arrives.
     */
    var startTimeMillis:Long = 0

    fun fetchAdjustInfo() {
        AILog.tag("logAdjust").i(" begin fetch adjust info from server")
        // Blanking these five keys stops earlier attribution values from being reported while the
        // new query is pending.
        AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit().putString("userNetwork", "").apply()
        AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit().putString("userCampaign", "").apply()
        AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit().putString("adgroup", "").apply()
        AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit().putString("creative", "").apply()
        AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit().putString("userAdjustInfo", "").apply()
        scheduleQueryUserAdjust(0)
    }

    fun scheduleQueryUserAdjust(delayTime:Long){
        AILog.tag("logAdjust").i(" loopQueryUserAdjust delayTime:$delayTime")
        // delayTime is in milliseconds; 0 posts the runnable without delay.
        AppGlobal.postToMainThreadDelayed(UserAdjustQueryRunnable, delayTime)
    }

    fun trackLoginEvent(){
        AILog.tag("logAdjust").i("adj_login wp995b")
        trackEvent("wp995b",null)
    }

    /**
     * The method returns silently for an empty token or when Adjust is disabled. Revenue is
     * applied only with a non-empty currency, so trackEvent("tok", null, "USD", 1.99) sets it but
     * a null currency ignores revenue.
     */
    fun trackEvent(eventToken: String?, callbackParams: Map<String, String>?, revenueCurrency: String? = null, revenue: Double = 0.0) {
        if (TextUtils.isEmpty(eventToken)) {
            return
        }
        if (!Adjust.isEnabled()) {
            return
        }
        val event = AdjustEvent(eventToken)
        val customerId = AppGlobal.getUserId()
        // The non-null assertion throws if getDeviceId returns null, and then the event is never
        // tracked.
        val deviceId = DeviceIdUtils.getDeviceId()!!
        if (!TextUtils.isEmpty(customerId)) {
            event.addCallbackParameter("customer_user_id", customerId)
        }
        if (!TextUtils.isEmpty(deviceId)) {
            event.addCallbackParameter("deviceId", deviceId)
        }
        // Caller parameters are added after customer_user_id and deviceId.
        if (!callbackParams.isNullOrEmpty()) {
            for (key in callbackParams.keys) {
                event.addCallbackParameter(key, callbackParams[key])
            }
        }
        if (!TextUtils.isEmpty(revenueCurrency)) {
            event.setRevenue(revenue, revenueCurrency)
        }
        AILog.tag("logAdjust").i(event.callbackParameters.toString())
        Adjust.trackEvent(event)
    }

}
