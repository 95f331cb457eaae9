package com.example.aiart.generate

import android.content.Context
import com.ai.lib.manager.UserManager
import com.ai.lib.utils.AppGlobal
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import org.robolectric.RuntimeEnvironment

/** The app on the server stand-in with this device activated (a user id stored). */
fun loggedIn(): String {
    TestServer.server
    AppGlobal.application = RuntimeEnvironment.getApplication()
    val sp = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
    if (sp.getString("userId", "").isNullOrEmpty()) {
        UserManager.deviceActivate()
        idleUntil { !sp.getString("userId", "").isNullOrEmpty() }
    }
    return sp.getString("userId", "")!!
}
