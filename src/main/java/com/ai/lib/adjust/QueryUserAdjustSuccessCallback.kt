/*
 * Handles a successful user query. When the response has adjustAttributive, it builds an
 * AdJustBeans from the four attribution fields and the cached adid, then caches the values and
 * their JSON. It also reports user properties and an event, and posts the bean on EventBus. When
 * adjustAttributive is null, it retries after 1000 ms, so polling continues until the server
 * returns attribution.
 */
package com.ai.lib.adjust

import analytics.EventTracker
import com.ai.lib.network.server.response_model.UserInfo
import com.ai.lib.utils.SharedPrefsUtils
import com.example.loglib.AILog
import com.google.gson.Gson
import eventbus.EventBus

internal object QueryUserAdjustSuccessCallback : (UserInfo) -> Unit {
    override fun invoke(userInfo: UserInfo) {
        if (userInfo.adjustAttributive != null) {
            val adjustAttributive = userInfo.adjustAttributive!!
            AILog.tag("logAdjust").i(" saveUserAdjust ${Gson().toJson(adjustAttributive)}")
            val adJustBeans = AdJustBeans()
            adJustBeans.network = adjustAttributive.network
            adJustBeans.campaign = adjustAttributive.campaign
            adJustBeans.adgroup = adjustAttributive.adgroup
            adJustBeans.creative = adjustAttributive.creative
            // The adid comes from the value cached by AdJustAttributionListener before its
            // "Unattributed" early return.
            adJustBeans.adid = SharedPrefsUtils.getStringPref("adjust_adid")
            SharedPrefsUtils.setStringPref("userNetwork", adjustAttributive.network)
            SharedPrefsUtils.setStringPref("userCampaign", adjustAttributive.campaign)
            SharedPrefsUtils.setStringPref("adgroup", adjustAttributive.adgroup)
            SharedPrefsUtils.setStringPref("creative", adjustAttributive.creative)
            val json = Gson().toJson(adJustBeans)
            SharedPrefsUtils.setStringPref("userAdjustInfo", json)
            EventTracker.apply {
                setUserProperty("network", adJustBeans.network ?: "")
                setUserProperty("campaign", adJustBeans.campaign ?: "")
                setUserProperty("adgroup", adJustBeans.adgroup ?: "")
                setUserProperty("creative", adJustBeans.creative ?: "")
                // Integer seconds since AdJustHelper.startTimeMillis, so 3900 ms logs as 3.
                val timeSecond = (System.currentTimeMillis() - AdJustHelper.startTimeMillis) / 1000
                AILog.tag("logAdjust").i(" user time: $timeSecond adjust init finish $json ")

                logEvent(
                    "AdjsutInfo",
                    "trackerToken" to (adJustBeans.trackerToken ?: ""),
                    "network" to (adJustBeans.network ?: ""),
                    "campaign" to (adJustBeans.campaign ?: ""),
                    "adgroup" to (adJustBeans.adgroup ?: ""),
                    "creative" to (adJustBeans.creative ?: ""),
                    "costTime" to timeSecond,
                    "info" to json,
                )
            }
            // Unlike the SDK path, only the bean is posted here; no AdjustInitFinishEvent is sent.
            EventBus.getDefault().post(adJustBeans)
            AILog.tag("logAdjust").i(" query user success")
        } else {
            AILog.tag("logAdjust").i(" query user adjustAttributive is null")
            AdJustHelper.scheduleQueryUserAdjust(1000)
        }
    }
}
