/*
 * Handles Adjust attribution callbacks. It caches the adid and the attribution fields in shared
 * preferences and lets non-blank values from the Facebook install referrer JSON replace them. It
 * then serializes an AdJustBeans to "userAdjustInfo", posts it on two event buses along with an
 * AdjustInitFinishEvent, and reports user properties and an event through EventTracker. If the
 * network is "Unattributed", the listener stops early and hands off to
 * AdJustHelper.fetchAdjustInfo. parseFbInstallerReferrer reads each referrer field from a flat key
 * first and falls back to a nested JSON string.
 */
package com.ai.lib.adjust

import android.content.Context
import analytics.EventTracker
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import com.ai.lib.eventbus.AdjustInitFinishEvent
import com.ai.lib.eventbus.EventBusUtils
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.SharedPrefsUtils
import com.example.loglib.AILog
import com.google.gson.GsonBuilder
import eventbus.EventBus
import org.json.JSONObject

class AdJustAttributionListener : OnAttributionChangedListener {
    override fun onAttributionChanged(attribution: AdjustAttribution) {
        try {
            AILog.tag("logAdjust").i("adjust init finish " + attribution + " ")
            val adJustBeans = AdJustBeans()
            adJustBeans.adid = attribution.adid
            // The adid is stored before the "Unattributed" check, so
            // QueryUserAdjustSuccessCallback can read "adjust_adid" even when this path returns
            // early.
            SharedPrefsUtils.setStringPref("adjust_adid", attribution.adid)

            adJustBeans.network = attribution.network
            // On this branch nothing else is cached and no event is posted; the cached values are
            // cleared and the server query is scheduled instead.
            if ("Unattributed" == attribution.network) {
                AdJustHelper.fetchAdjustInfo()
                return
            }
            SharedPrefsUtils.setStringPref("userNetwork", attribution.network)
            adJustBeans.campaign = attribution.campaign
            SharedPrefsUtils.setStringPref("userCampaign", attribution.campaign)
            adJustBeans.adgroup = attribution.adgroup
            SharedPrefsUtils.setStringPref("adgroup", attribution.adgroup)
            adJustBeans.creative = attribution.creative
            SharedPrefsUtils.setStringPref("creative", attribution.creative)

            val fbInstallReferrer = attribution.fbInstallReferrer
            if (!fbInstallReferrer.isNullOrEmpty()) {
                // runCatching swallows any failure here, such as malformed referrer JSON. Fields
                // assigned before the failure keep their referrer values, and the rest keep the
                // Adjust values set above.
                fbInstallReferrer.runCatching {
                    AILog.tag("logAdjust").i("start parsing fbInstallReferrer")
                    val json = JSONObject(this)
                    // The referrer names are one level off the bean fields. For example, the
                    // bean's campaign comes from "campaign_group_name" and its adgroup from
                    // "campaign_name".
                    val network = parseFbInstallerReferrer(json, "ad_objective_name")
                    val campaign = parseFbInstallerReferrer(json, "campaign_group_name")
                    val adgroup = parseFbInstallerReferrer(json, "campaign_name")
                    val creative = parseFbInstallerReferrer(json, "adgroup_name")
                    AILog.tag("logAdjust").i("fb campaign: $campaign, network: $network adgroup: $adgroup creative: $creative")
                    network?.apply {
                        // Null or blank referrer values are skipped, so the Adjust value assigned
                        // earlier stays in the bean and in preferences.
                        if (this.isNotBlank()) {
                            runCatching {
                                adJustBeans.network = this
                                SharedPrefsUtils.setStringPref("userNetwork", this)
                            }
                        }
                    }
                    campaign?.apply {
                        if (isNotBlank()) {
                            runCatching {
                                adJustBeans.campaign = this
                                AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit()
                                    .putString("userCampaign", this).apply()
                            }
                        }
                    }

                    adgroup?.apply {
                        if (isNotBlank()) {
                            runCatching {
                                adJustBeans.adgroup = this
                                AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit()
                                    .putString("adgroup", this).apply()
                            }
                        }
                    }
                    creative?.apply {
                        if (isNotBlank()) {
                            runCatching {
                                adJustBeans.creative = this
                                AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit()
                                    .putString("creative", this).apply()
                            }
                        }
                    }
                    AILog.tag("logAdjust").i("end parsing fbInstallReferrer")
                }
            }
            adJustBeans.trackerToken = attribution.trackerToken
            adJustBeans.click_label = attribution.clickLabel
            adJustBeans.trackerName = attribution.trackerName
            adJustBeans.fbInstallReferrer = attribution.fbInstallReferrer
            // The bean is serialized only after any referrer overrides, so "userAdjustInfo" holds
            // the final merged values.
            val json = GsonBuilder().create().toJson(adJustBeans)
            AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit()
                .putString("userAdjustInfo", json).apply()
            AILog.tag("logAdjust").i("adjust init finish " + json + " ")

            EventBusUtils.INSTANCE.post(AdjustInitFinishEvent())
            // Integer division truncates, so 2500 ms gives 2. AdJustHelper.startTimeMillis must
            // already be set; if it is still 0, this yields seconds since the epoch.
            val timeSecond = (System.currentTimeMillis() - AdJustHelper.startTimeMillis) / 1000
            AILog.tag("logAdjust").i(" user time: $timeSecond adjust init finish $json ")
            EventTracker.apply {
                // Null bean fields are sent as empty strings, both here and in the logged event.
                setUserProperty("network", adJustBeans.network ?: "")
                setUserProperty("campaign", adJustBeans.campaign ?: "")
                setUserProperty("adgroup", adJustBeans.adgroup ?: "")
                setUserProperty("creative", adJustBeans.creative ?: "")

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
            // The bean itself also goes out on the default EventBus, separate from the
            // AdjustInitFinishEvent posted through EventBusUtils.
            EventBus.getDefault().post(adJustBeans)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        // Reads "fb_install_referrer_<key>"; if missing or blank, reads <key> from the JSON string under "fb_install_referrer".
        internal fun parseFbInstallerReferrer(json: JSONObject, key: String): String? {
            AILog.tag("logAdjust").i("start parseFbInstallerReferrer")
            return json.get("fb_install_referrer_$key").asOrNull<String>()
                ?.ifBlank { null }
                ?: run {
                    AILog.tag("logAdjust").i("start parseInnerFbInstallerReferrer")
                    // A nested value that is not valid JSON becomes null through getOrNull instead
                    // of throwing.
                    val innerJson = json
                        .get("fb_install_referrer")
                        .asOrNull<String>()
                        ?.runCatching {
                            JSONObject(this)
                        }
                        ?.getOrNull()
                    // Because run is inline, this return exits parseFbInstallerReferrer directly.
                    // For example, a blank "fb_install_referrer_campaign_name" falls through to
                    // "campaign_name" inside the nested object.
                    return innerJson?.get(key)?.asOrNull<String>()
                }
        }
    }
}
