/*
 * Fetches the server's operation config list for the stored user and hands the first entry to a
 * caller-supplied callback. getChristmasConfig posts a loading signal, reads userId from the
 * "ai_art_sp" preferences into a JSON body, and runs queryOperateList through requestInScope. On
 * success the whole list is logged and cached as JSON, and the callback gets its first item. On
 * error the callback gets a default-constructed ChristmasConfigBean instead.
 */
package com.example.aiart.ui.chris

import android.content.Context
import com.ai.lib.model.ChristmasConfigBean
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.utils.AppGlobal
import com.example.loglib.AILog
import com.google.gson.GsonBuilder
import unnamed.LogUtils
import viewmodel.BaseViewModel

class ChristmasConfigVm : BaseViewModel() {

    val logTag = "ChristmasConfigVm"

    fun getChristmasConfig(callback: (ChristmasConfigBean) -> Unit) {
        AILog.tag(logTag).i("begin  getChristmasConfig")
        showLoading.postValue("")
        AILog.tag(logTag).i("begin  getChristmasConfig REQUEST")
        requestInScope({
            val builder = JsonRequestBody.ParamsBuilder()
            val spUtil =
                AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
            builder.putString("userId", spUtil.getString("userId", ""))
            val body = builder.build().toRequestBody()
            RequestServerApiInterface.getInstance().queryOperateList(body)
        }, success = {
            AILog.tag(logTag).i("getChristmasConfig success ")
            val str = GsonBuilder().create().toJson(it)
            LogUtils.logJoined(
                "getChristmasConfig success ",
                str, logTag
            )
            // Cache the raw config JSON in the app preferences
            androidx.navigation.m_2.d(AppGlobal.application, "ai_art_sp", 0, "christmas_config", str)
            if (it.isNotEmpty()) {
                // An empty but successful list leaves the callback uncalled, so callers get no
                // answer in that case.
                callback(it[0])
            }
        }, error = { code, msg ->
            AILog.tag(logTag).i("getChristmasConfig error $code, $msg")
            callback(ChristmasConfigBean())
        }, isShowDialog = false, showErrorToast = false)
    }
}
