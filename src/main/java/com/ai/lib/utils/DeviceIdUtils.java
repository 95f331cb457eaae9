/*
 * Returns a device ID that stays the same across calls, kept under "deviceId" in the ai_art_sp
 * preferences. The first call builds it from the Android ID, or from a random UUID when the
 * Android ID is empty. It then wraps it as "And.<id>.<suffix>" and saves it. Later calls return
 * the saved string unchanged.
 */
package com.ai.lib.utils;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.ai.lib.model.Constants;

import java.util.UUID;

public final class DeviceIdUtils {
    // Synchronized: without an Android ID two first calls at once (the first request's header and the
    // analytics properties) would each make and store their own random ID.
    public static synchronized final String getDeviceId() {
        SharedPreferences sharedPreferences = AppGlobal.application.getSharedPreferences("ai_art_sp", 0);
        String oldId = sharedPreferences.getString("deviceId", "");
        Log.i("PhoneSystemUtils", "sp old deviceId " + oldId);

        // An empty stored value is the only trigger for creating an ID. Once saved, the ID is kept
        // even if the Android ID becomes available later.
        if (TextUtils.isEmpty(oldId)) {
            String newID;

            String androidId = Settings.Secure.getString(AppGlobal.application.getContentResolver(), "android_id");
            if (!TextUtils.isEmpty(androidId)) {
                newID = androidx.core.util.i_2.b(oldId, androidId);
                Log.i("PhoneSystemUtils", "android id: " + androidId);
            } else {
                newID = unnamed.StringBuilders.create(oldId).append(UUID.randomUUID()).toString();
                Log.i("PhoneSystemUtils", "can't get android id , random " + newID);
            }

            oldId = "And." + newID + "." + Constants.Companion.getDEVICE_ID_SUFFIX();

            SharedPreferences sharedPreferences1 = AppGlobal.application.getSharedPreferences("ai_art_sp", 0);
            // apply() updates the in-memory preferences at once and writes to disk later, so the
            // next call in this process already sees the new ID.
            sharedPreferences1.edit().putString("deviceId", oldId).apply();
            Log.i("PhoneSystemUtils", "save sp new deviceId " + oldId);
        }
        return oldId;
    }
}
