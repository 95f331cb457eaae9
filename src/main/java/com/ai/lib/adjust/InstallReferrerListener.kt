/*
 * Receives Play Install Referrer connection results. On OK it reads the referrer URL, logs it
 * inside a small JSON object, records the "app_install_referer" flag in "ai_art_sp" and ends the
 * client connection. Other response codes and disconnects are only logged.
 */
package com.ai.lib.adjust

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.ai.lib.utils.AppGlobal
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.example.loglib.AILog
import org.json.JSONObject

/**
 * The client passed in must be the one this listener was registered on, because it is queried and
 * closed here.
 */
class InstallReferrerListener(private val client: InstallReferrerClient) : InstallReferrerStateListener {

    override fun onInstallReferrerServiceDisconnected() {
        // A disconnect is only logged, and no reconnection is attempted.
        AILog.tag("logAdjustInstallReferrer").i("inViteTest responseCode")
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // There is no else branch, so any other response code does nothing.
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK ->
                try {
                    val response: ReferrerDetails = client.getInstallReferrer()
                    val referrerJson = JSONObject()

                    try {
                        val referrerUrl = response.getInstallReferrer()
                        if (!TextUtils.isEmpty(referrerUrl)) {
                            referrerJson.put("googleAdWordsReport", referrerUrl)
                            // The commas are for the log line only. For example, "a=1&b=2" logs as
                            // {"googleAdWordsReport":"a=1,b=2"}.
                            val referrerData = referrerJson.toString().replace("&", ",")
                            AILog.tag("logAdjustInstallReferrer")
                                .i("InstallReferrerClient $referrerData")
                        }
                        val sp: SharedPreferences = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                        // The flag is set even when the referrer URL is empty.
                        sp.edit().putBoolean("app_install_referer", true).apply()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The inner try lets the connection close even if reading the URL or writing
                    // preferences fails. A failure in getInstallReferrer skips this call.
                    client.endConnection()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                // The literal "1" is printed before the code, so code 1 logs as "responseCode 11".
                AILog.tag("logAdjustInstallReferrer").i("responseCode 1$responseCode")
            }
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                AILog.tag("logAdjustInstallReferrer").i("responseCode$responseCode")
            }
        }
    }
}
