/*
 * Keeps an in-memory map from scene code to AB test result, filled on first access from a JSON
 * list saved in the "ai_art_sp" shared preferences. preLoadAllAbTest issues two server requests.
 * The batch one refills the map and saves the list and the self-creation busTag back to
 * preferences. The single one stores the default home tab busTag under "tabIndex".
 * getBusTagForScene reads only the map, while querySceneForServer returns a fresh busTag to its
 * caller without caching it.
 */
package com.ai.lib.manager

import android.content.Context
import android.text.TextUtils
import com.ai.lib.model.Constants
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.request
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.ABTestBean
import com.ai.lib.utils.AppGlobal
import com.example.loglib.AILog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 主要用于管理AbTesting的请求
 * 用于记录AB测试的结果
 */
object AbTestManager {
    /** The manager itself, under the name some callers use. */
    val instance: AbTestManager
        get() = this

    /**
     * Entries are only added or replaced, never removed, so a scene missing from a newer batch
     * keeps its older result.
     */
    private var abTestBeans = mutableMapOf<String, ABTestBean>()

    init {
        // Runs once, the first time the object is touched. A missing or empty saved list leaves
        // the map empty.
        AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getString("abTestList", "")?.let {
            if (TextUtils.isEmpty(it).not()) {
                // The TypeToken carries the full generic list type, which Gson cannot recover from
                // the erased ArrayList class.
                val beans = AppGlobal.gson.fromJson<ArrayList<ABTestBean>>(it, object : TypeToken<ArrayList<ABTestBean>>() {}.type)
                cacheAbTestBeans(beans)
            }
        }
    }


    /**
     * @param scene 场景
     *  @see com.ai.lib.model.Constants
     */
    fun getBusTagForScene(scene: String): String? {
        // Gives null both when the scene is not cached and when its cached bean has no busTag.
        abTestBeans[scene]?.let {
            return it.busTag
        }
        return null
    }

    fun preLoadAllAbTest(success: (() -> Unit)? = null, error: ((errorCode: Int, errorMsg: String?) -> Unit)? = null) {
        request<List<ABTestBean>>({
            // Only these three scenes go into the batch. The home tab scene is queried by the
            // separate request below.
            val sceneCodeList = listOf<String>(Constants.sceneCode_subpage_ui_320, Constants.sceneCode_newuser_guidance,Constants.sceneCode_selfcreation_page)

            val body = JsonRequestBody.ParamsBuilder()
                .putString("userId", AppGlobal.userId)
                .putList("sceneCodes", sceneCodeList).build().toRequestBody()
            RequestServerApiInterface.service.queryBatchSceneInfo(body)
        }, { list ->
            AILog.tag("logAbTest").i("preLoadAllAbTest success it=$list")
            // The map is updated before the preference writes so the getBusTagForScene call two
            // lines down sees the new batch.
            cacheAbTestBeans(list)
            // Saved as a JSON array, the same shape the init block parses back as
            // ArrayList<ABTestBean>.
            AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit().putString("abTestList",
                Gson().toJson(list)).apply()
            // Stores "" when the self-creation scene is absent from the batch or has no busTag.
            AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit().putString("inspiredPageAbTest", getBusTagForScene(Constants.sceneCode_selfcreation_page)?:"").apply()

            success?.invoke()
        }, { errorCode, errorMsg ->
            AILog.tag("logAbTest").e("preLoadAllAbTest error errorCode=$errorCode, errorMsg=$errorMsg")
            error?.invoke(errorCode, errorMsg)
        }, false)
        // This request's outcome never reaches the success or error callbacks, and its failures
        // are dropped.
        request<ABTestBean>({
            val body = JsonRequestBody.ParamsBuilder()
                .putString("sceneCode", "aiart_default_home_tab")
                .putString("userId", AppGlobal.userId).build().toRequestBody()
            RequestServerApiInterface.service.querySceneInfo(body)
        }, { bean ->
            val busTag = bean.busTag
            // A null or blank busTag leaves any earlier "tabIndex" value in place.
            if (busTag.isNullOrBlank().not()) {
                AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit().putString("tabIndex", busTag).apply()
            }

        }, { _, _ ->

        }, false)
    }

     fun querySceneForServer(scene: String, success: ((busTag: String) -> Unit)? = null, error: ((errorCode: Int, errorMsg: String?) -> Unit)? = null) {
        request<ABTestBean>({
            val body = JsonRequestBody.ParamsBuilder()
                .putString("sceneCode", scene)
                .putString("userId", AppGlobal.userId).build().toRequestBody()
            RequestServerApiInterface.service.querySceneInfo(body)
        }, { bean ->
            AILog.tag("logAbTest").i("getSceneTag $scene success it = $bean")
            // A null busTag is passed to the caller as "".
            success?.invoke(bean.busTag ?: "")
        }, {errorCode, errorMsg  ->
            AILog.tag("logAbTest").e("getSceneTag $scene, error errorCode = $errorCode, errorMsg = $errorMsg")
            error?.invoke(errorCode, errorMsg)
        }, false)
    }


    /**
     * Beans with a null sceneCode are skipped. If two beans share a code, the later one wins.
     */
    private fun cacheAbTestBeans(beans: List<ABTestBean>) {
        beans.forEach {
            it.sceneCode?.let { it1 -> abTestBeans[it1] = it }
        }
    }
}
