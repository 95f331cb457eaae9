/*
 * Reads device facts from Build constants and, through AppGlobal.application, from the telephony
 * service.
 */
package com.ai.lib.utils

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

object DeviceUtils {

    fun isEmulator(): Boolean {
        // Any one listed Build marker makes the result true. && binds tighter than ||, so a
        // generic brand counts only together with a generic device.
        val isEmulator =
            ((Build.FINGERPRINT.startsWith("generic")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    ) || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                    || "google_sdk" == Build.PRODUCT))
        return isEmulator
    }

    fun getNetworkCountry(): String {
        val application = AppGlobal.application
        val tm: TelephonyManager =
            application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // A null network country falls back to "US".
        if (tm.networkCountryIso == null){
            return  "US"
        }else{
            return tm.networkCountryIso
        }
    }
}
