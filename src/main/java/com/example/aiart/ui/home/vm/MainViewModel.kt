/*
 * A home-screen view model that starts independent server requests through requestInScope and
 * requestNoDataInScope and sends each result to LiveData fields, to the "ai_art_sp" preferences as
 * Gson-serialized JSON, or to AppGlobal and the event bus. No method needs another to have run
 * first. Several requests read the stored "userId" preference, so they send an empty id until one
 * is saved. Failures are logged or ignored, and only the video-style request passes true for both
 * trailing flags.
 */
package com.example.aiart.ui.home.vm

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.ai.lib.eventbus.EventBusUtils
import com.ai.lib.eventbus.GetUserInfoEvent
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.api.requestNoDataInScope
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.AnnounceBean
import com.ai.lib.network.server.response_model.GenerateStyleResp
import com.ai.lib.network.server.response_model.SaleInfoBean
import com.ai.lib.utils.AppGlobal
import com.example.loglib.AILog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class MainViewModel : BaseViewModel() {

    val flagLiveData = MutableLiveData<Boolean>()
    /**
     * On failure this is posted null, so observers must accept a null announcement.
     */
    val announceLiveData = MutableLiveData<AnnounceBean>()
    /**
     * Only set on success, so a failed request leaves the previous offer in place.
     */
    val saleInfoLiveData = MutableLiveData<SaleInfoBean>()

    //查询用户信息
    fun queryUserInfo() {
        // A logged-out user gets no request and no GetUserInfoEvent at all, so listeners must not
        // wait for one in that case.
        if (!AppGlobal.isUserLoggedIn()) {
            return
        }
        requestInScope({
            AILog.tag("logUser").i("begin get user info")
            val jsonBody = JsonRequestBody.Builder()
                .addParams("userId", AppGlobal.application.getSharedPreferences("ai_art_sp", 0).getString("userId", ""))
            RequestServerApiInterface.create().queryUserInfo(jsonBody.build().toRequestBody())
        }, { resp ->
            AILog.tag("logUser").i("get user success")
            Log.i("logUser","data userId:${resp.uesrId} ,productList:${resp.productList}")
            // The in-memory copy is set before the event is posted, so subscribers that read
            // AppGlobal on a true event see the new user info.
            AppGlobal.setUserInfo(resp)
            val json = GsonBuilder().create().toJson(resp)
            AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit().putString("userInfo", json).apply()
            EventBusUtils.INSTANCE.post(GetUserInfoEvent(true))
        }, { code, msg ->
            AILog.tag("logUser").i("get user failed code: $code, msg: $msg")
            // A false event is posted so listeners waiting on the user info still get an answer
            // when the request fails.
            EventBusUtils.INSTANCE.post(GetUserInfoEvent(false))
        }, false, showErrorToast = false)
    }

    fun getConfigInfo() {
        requestInScope({
            RequestServerApiInterface.create().queryGlobalConfig()
        }, { resp ->
            AppGlobal.setConfigInfo(resp)
            // Config is kept both in AppGlobal and as JSON under "configInfo", so it stays
            // available in preferences across launches.
            val json = GsonBuilder().create().toJson(resp)
            AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit().putString("configInfo", json).apply()
            Log.i("logConfig","data $json")
        }, { code, msg ->
            Log.i("logConfig","code: $code, msg: $msg")
        }, false, showErrorToast = false)
    }

    fun getImgSizeScales() {
        requestInScope({
            RequestServerApiInterface.create().queryImgSizeScales()
        }, { resp ->
            val json = GsonBuilder().create().toJson(resp)
            // Unlike config, the size scales are only persisted here and are not pushed into
            // AppGlobal.
            AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit().putString("imgSizeScales", json).apply()
            Log.i("imgSizeScales","data $json")
        }, { code, msg ->
            Log.i("imgSizeScales","code: $code, msg: $msg")
        }, false, showErrorToast = false)
    }

    //广告归因结果上报
    fun reportAdJust() {
        // The flag is written only in the success callback, so a failed report is retried on the
        // next call and a successful one is never sent again.
        if (AppGlobal.application.getSharedPreferences("ai_art_sp", 0).getBoolean("adjustReportSuccess", false)) {
            AILog.tag("logAdjust").i("has report")
            return
        }

        val adJust = AppGlobal.application.getSharedPreferences("ai_art_sp", 0).getString("userAdjustInfo", "")
        // isEmpty treats both null and "" as empty, which is why adJust can be force-unwrapped in
        // the request body below.
        if (TextUtils.isEmpty(adJust)) {
            AILog.tag("logAdjust").i(" report adjust info is empty")
            return
        }
        requestNoDataInScope({
            val jsonBody = JsonRequestBody.Builder()
                .addParams("json", adJust!!)
                .addParams("userId", AppGlobal.application.getSharedPreferences("ai_art_sp", 0).getString("userId", ""))
            RequestServerApiInterface.create().reportAdvert(jsonBody.build().toRequestBody())
        }, {
            AILog.tag("logAdjust").i("report success")
            AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit().putBoolean("adjustReportSuccess", true).apply()
        }, { code, msg ->
            AILog.tag("logAdjust").i("report adjust code: $code, msg: $msg")
        }, false, showErrorToast = false)
    }

    fun checkGenerateUpdate() {
        val stylesJson = AppGlobal.application.getSharedPreferences("ai_art_sp", 0).getString("generatePageStylesV2", "")
        // The cached list is read before the request, and a blank cache gives null, which later
        // counts as an update.
        val oldStyleList = if (stylesJson.isNullOrBlank()) {
            null
        } else {
            Gson().fromJson<List<GenerateStyleResp>>(stylesJson, object : TypeToken<List<GenerateStyleResp>>(){}.type)
        }
        requestInScope({
            RequestServerApiInterface.create().queryStyleTags()
        }, {
            // An empty response does not overwrite the cache, but the comparison still runs. With
            // three cached styles and an empty reply, hasUpdate is true while the old cache is
            // kept.
            if (it.isNotEmpty()) {
                val json = AppGlobal.gson.toJson(it)
                AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit().putString("generatePageStylesV2", json).apply()
            }

            val hasUpdate = if (oldStyleList == null) {
                true
            } else {
                // Both lists are sorted by tagCode before their string forms are compared, so the
                // same styles returned in another order do not count as an update.
                val oldList = oldStyleList.sortedWith(Comparator { generateStyleResp, generateStyleResp2 ->
                    compareValues(generateStyleResp.tagCode, generateStyleResp2.tagCode)
                })

                val newList = it.sortedWith(Comparator { generateStyleResp, generateStyleResp2 ->
                    compareValues(generateStyleResp.tagCode, generateStyleResp2.tagCode)
                })
                oldList.toString() != newList.toString()
            }
            // The result goes to the shared AppGlobal.booleanLiveData. Nothing is posted when the
            // request fails.
            AppGlobal.booleanLiveData.postValue(hasUpdate)
        }, { code, msg ->

        }, false, showErrorToast = false)
    }

    /**
     * 获取当前ab测试tabIndex
     */
    fun getAbWithTabIndex() {
        requestInScope({
            val jsonBody = JsonRequestBody.Builder()
                .addParams("sceneCode", "aiart_default_home_tab")
                .addParams("userId", AppGlobal.application.getSharedPreferences("ai_art_sp", 0).getString("userId", ""))
            RequestServerApiInterface.create().querySceneInfo(jsonBody.build().toRequestBody())
        }, {
            // A blank busTag keeps whatever "tabIndex" was stored before.
            if (!it.busTag.isNullOrBlank()) {
                AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit().putString("tabIndex", it.busTag).apply()
            }
        }, { code, msg ->
        }, false)
    }

    fun getAnnounce() {
        requestInScope({
            RequestServerApiInterface.create().queryAnnounce()
        }, {

            // The whole response is forwarded unchanged to observers.
            announceLiveData.postValue(it)
        }, { code, msg ->
            announceLiveData.postValue(null)
        }, false, showErrorToast = false)
    }

    /** The sale offer fetched again, when the paywall has been seen often enough. */
    fun refreshSaleInfo() = getSaleInfo()

    fun getSaleInfo() {
        requestInScope({
            val jsonBody = JsonRequestBody.Builder()
                .addParams("userId", AppGlobal.application.getSharedPreferences("ai_art_sp", 0).getString("userId", ""))
            val requestBody = jsonBody.build().toRequestBody()
            RequestServerApiInterface.create().queryTimeLimitProduct(requestBody)
        }, {
            saleInfoLiveData.postValue(it)
        }, { code, msg ->
        }, false, showErrorToast = false)
    }

    /**
     * 获取所有风格转换模型
     */
    fun getAllVideoStylizationTransition() {
        Log.d("logGenerateResult","begin getAllVideoStylizationTransition ")
        requestInScope({
            RequestServerApiInterface.create().queryAllVideoStylizations()
        }, {
            // An empty list leaves the earlier "allVideoStyle" cache untouched.
            if (it.isNotEmpty()) {
                val json = GsonBuilder().create().toJson(it)
                AppGlobal.application.getSharedPreferences("ai_art_sp", 0).edit().putString("allVideoStyle", json).apply()
                Log.d("logGenerateResult","getAllVideoStylizationTransition success $json")
            }
        }, { code, msg ->
            Log.d("logGenerateResult","getAllVideoStylizationTransition failed")
        }, true, showErrorToast = true)

    }

}
