/*
 * Registers the device with the server and loads the user's profile. deviceActivate makes one
 * activation request at a time, stores the returned user id in the "ai_art_sp" preferences, posts
 * ActivateEvent and records analytics and Adjust events. It then calls an optional callback.
 * queryUserInfo reads that stored id, asks the server for the profile and can cache the result in
 * AppGlobal and preferences. login chains the two, so the profile request only runs after a
 * successful activation.
 */
package com.ai.lib.manager

import analytics.EventTracker
import android.content.Context
import android.util.Log
import com.ai.lib.adjust.AdJustHelper
import com.ai.lib.eventbus.ActivateEvent
import com.ai.lib.eventbus.GetUserInfoEvent
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.request
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.UserInfo
import com.ai.lib.utils.AppGlobal
import com.example.loglib.AILog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object UserManager {

    /**
     * Set before the request starts and cleared on the success, failure and exception paths, so a
     * new activation can begin once the previous one has finished.
     */
    private var isActivating = false

    /**
     * Logs this device in: activates it, which stores the user id the server hands out, then
     * fetches that user's info, keeps it in AppGlobal and announces it with GetUserInfoEvent (true on
     * success, false on failure). A failed activation ends with ActivateEvent(false) only.
     */
    fun login() {
        deviceActivate {
            queryUserInfo({
                AppGlobal.setUserInfo(it)
                EventBus.getDefault().post(GetUserInfoEvent(true))
            }, { _, _ ->
                EventBus.getDefault().post(GetUserInfoEvent(false))
            }, true)
        }
    }

    fun deviceActivate(onActivated: (() -> Unit)? = null){
        // An overlapping call returns at once, and its onActivated callback never runs.
        if (isActivating) {
            AILog.tag("logUser").i("begin deviceActivate  Activiating true")
            return
        }
        isActivating = true
        EventTracker.logEvent("RegtRqu")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                AILog.tag("logUser").i("begin deviceActivate")
                val result = RequestServerApiInterface.api().activateDevice();
                // Cleared right after the response arrives, so a call made while the result is
                // still being handled can start a new activation.
                isActivating = false
                if (result != null && result.result == 1 && result.data != null) {
                    AILog.tag("logUser").i("end deviceActivate success ")
                    // The server field is read as spelled.
                    val userId = result.data!!.uesrId
                    AppGlobal.get().getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).apply {
                        edit().putString("userId",userId).apply()
                    }
                    EventBus.getDefault().post(ActivateEvent(true))
                    // The callback runs on the IO coroutine after ActivateEvent is posted and
                    // before the analytics events are logged.
                    onActivated?.invoke()
                    EventTracker.logEvent("RegtRquSuc")
                    AILog.tag("logAdjust").i("adj_complete_registration wy3ipf")
                    AdJustHelper.trackEvent("wy3ipf", null)
                    // The login event fires only while AppGlobal.checking is false and then sets
                    // it, so later activations skip it unless the flag is reset.
                    if (!AppGlobal.checking) {
                        AppGlobal.checking = true
                        AdJustHelper.trackLoginEvent()
                        EventTracker.logEvent("AppStartSession")
                    }
                } else {
                    AILog.tag("logUser").i("end deviceActivate failed " + Gson().toJson(result))
                    EventBus.getDefault().post(ActivateEvent(false))
                    // "-1" is sent when there is no result or no error code; the exception path
                    // below uses "-2" to tell the two apart.
                    EventTracker.logEvent("RegtRquFail","ErrCode" to (result?.errCode ?: "-1"))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                isActivating = false
                AILog.tag("logUser").i("end deviceActivate failed "+ ex.message)
                EventBus.getDefault().post(ActivateEvent(false))
                EventTracker.logEvent("RegtRquFail","ErrCode" to ("-2"))
            }
        }
    }

    /**
     * request receives the call to make, a handler for the returned UserInfo and a handler for an
     * error code and message. With saveInfo set, the info is kept in AppGlobal.userInfo and stored
     * as JSON under "userInfo" before success is called.
     */
    fun queryUserInfo(success:((UserInfo)->Unit)?,error:((Int,String)->Unit)?,saveInfo:Boolean) {
        request({
            AILog.tag("logUser").i("begin get user info")
            val builder = JsonRequestBody.ParamsBuilder()
            builder.putString(
                "userId",
                AppGlobal.get().getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getString("userId", "")
            )
            val requestBody = builder.build().toRequestBody()
            RequestServerApiInterface.api().queryUserInfo(requestBody)
        }, {
            AILog.tag("logUser").i("get user success")
            Log.i("logUser","data userId:" + it.uesrId + ", productList:" + it.productList + ", adjustAttributive:" + it.adjustAttributive)
            if (saveInfo) {
                AppGlobal.userInfo = it
                val data = GsonBuilder().create().toJson(it)
                AppGlobal.get().getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                    .edit().putString("userInfo", data).apply()
            }
            success?.invoke(it)
        }, { code, msg ->
            AILog.tag("logUser").i("get user failed code: $code, msg: $msg")
            error?.invoke(code, msg)
        })

    }
}
