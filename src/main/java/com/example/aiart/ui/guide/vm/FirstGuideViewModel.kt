/*
 * Backs the first-run guide screen: it fetches the announcement popup data and, after activation,
 * starts loading user info, global config and the A/B test list. The user and config results go
 * into AppGlobal and are also saved as JSON in the "ai_art_sp" preferences. Results reach the
 * screen through three LiveData fields: the announcement, a finished flag and a guide step code.
 * loadInitialData holds its thread on a latch until all three loads have reported, then posts the
 * finished flag.
 */
package com.example.aiart.ui.guide.vm

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.SpUtil
import base.BaseViewModel
import com.ai.lib.manager.AbTestManager
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.AnnounceBean
import com.ai.lib.utils.AppGlobal
import com.example.loglib.AILog
import com.google.gson.GsonBuilder
import app.ui.LayoutHelper
import unnamed.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CountDownLatch

/**
 * 首次引导页面的VM
 */
class FirstGuideViewModel: BaseViewModel(){

    val logTag = "FirstGuideViewModel"

    /**
     * Shared between loadInitialData and the request callbacks, which count it down through a safe
     * call. It is replaced by a new latch on each loadInitialData call.
     */
    var loadLatch:CountDownLatch?= null

    val announceLiveData = MutableLiveData<AnnounceBean>()
    /**
     * Set with postValue, not value, because loadInitialData runs on an IO thread.
     */
    var finishedLiveData = MutableLiveData<Boolean>()
    val codeLiveData = MutableLiveData<Int>()


    /**
     * 请求公告弹窗数据
     */
    fun getAnnounce(){
        // A failed request still posts a value, an AnnounceBean with all three fields null, so
        // observers hear back on failure as well as on success.
        requestInScope(
            block = { RequestServerApiInterface.api().queryAnnounce() },
            success = {
                announceLiveData.postValue(it)
            },
            error = { _, _ ->  announceLiveData.postValue(AnnounceBean(null,null,null)) }
        )
    }

    /** The announcement request under the name the guide calls. */
    fun loadAnnounce() = getAnnounce()

    /**
     * After the device is activated: loads the user, config and A/B data off the main thread,
     * since loadInitialData waits for its three requests.
     */
    fun onActivateSuccess() {
        viewModelScope.launch(Dispatchers.IO) { loadInitialData() }
    }

    /** Moves the 313 guide to the given step (see Guide313Activity.handleResource). */
    fun setCode(code: Int) {
        // This assigns value directly rather than posting it, so it must be called on the main
        // thread.
        codeLiveData.value = code
    }

    /**
     * 加载引导页初始数据
     */
    fun loadInitialData(){
        // The count of 3 matches the three loads below. Each load counts down once, on success or
        // on error, so await returns after all three have reported.
        loadLatch = CountDownLatch(3)

        // 1. 获取用户信息
        requestInScope(
            block = {
                AILog.tag("logUser").i("begin get user info")
                val params = LogUtils.buildRequestBody(
                    JsonRequestBody.ParamsBuilder(), "userId"
                )
                //2.2 获取userId(请求接口)
                RequestServerApiInterface.api().queryUserInfo(params)
            },
            success = {
                AILog.tag("logUser").i("get user success")
                Log.i("logUser","data userId:${it.uesrId} ,productList:${it.productList}")
                AppGlobal.setUserInfo(it)

                // 把这个用户信息存到SharePreferences
                val userInfo = GsonBuilder().create().toJson(it)
                SpUtil.put(AppGlobal.application, "ai_art_sp", Context.MODE_PRIVATE, "userInfo", userInfo)

                // 因为是线程执行，所以需要标一下线程是否执行完毕
                loadLatch?.countDown()
            },
            error = {code,msg ->
                LayoutHelper.logInfo("get user failed code: ",code,", msg: ",msg, AILog.tag("logUser"))
                loadLatch?.countDown()
            }
        )

        // 2. 加载配置信息
        requestInScope(
            block = { RequestServerApiInterface.api().queryGlobalConfig() },
            {
                AppGlobal.setConfigInfo(it)
                val configInfo = GsonBuilder().create().toJson(it)
                SpUtil.put(AppGlobal.application, "ai_art_sp", Context.MODE_PRIVATE, "configInfo", configInfo)

                loadLatch?.countDown()

                SpUtil.info("data ",configInfo, AILog.tag(logTag))
            },
            { code, msg ->
                AILog.tag(logTag).e("code: $code, msg: $msg")
                loadLatch?.countDown()
            }
        )

        // 3. 加载AB实验列表
        AbTestManager.instance.preLoadAllAbTest({
            AILog.tag(logTag).i("preLoadAbTest success")
            loadLatch?.countDown()
        },{ code, msg ->
            LayoutHelper.logInfo("get user failed code: ",code,", msg: ",msg, AILog.tag(logTag))
            // This error path also counts down. So a failed A/B load still ends the wait, and
            // finishedLiveData becomes true even when some or all of the loads failed.
            loadLatch?.countDown()
        })

        // 等待以上三个异步请求方法执行完毕再继续执行
        loadLatch?.await()

        // 接口请求完成，通知页面
        finishedLiveData.postValue(true)
    }
}
