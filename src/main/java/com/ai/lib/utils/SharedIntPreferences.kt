package com.ai.lib.utils

import android.content.Context
import com.example.loglib.AILog

/** Reads an int from the app's "ai_art_sp" preferences; defaultValue when it was never stored. */
fun Context.getSharedIntPreferences(key: String, defaultValue: Int = 0): Int {
    AILog.tag("SpUtils").i("getSharedIntPreferences  $key")
    // The file name is fixed here but is a parameter of the setter, so a value stored under
    // another name is not read back.
    return getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getInt(key, defaultValue)
}

/** Stores an int in the preferences file name of the application. */
fun setSharedIntPreferences(name: String, key: String, value: Int) {
    AILog.tag("SpUtils").i("setSharedIntPreferences  $key  $value")
    // This needs AppGlobal.application, which BaseApplication.onCreate sets.
    AppGlobal.application.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
}

/** Shows a short toast without an icon, see [ToastUtils.showNoIconRes]. */
fun showNoIconRes(resId: Int) = ToastUtils.showNoIconRes(resId)
