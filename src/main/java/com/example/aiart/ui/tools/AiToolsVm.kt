/*
 * Loads the AI tools list in two stages. First it publishes any non-empty list cached as JSON in
 * the ai_art_sp preferences. Then it requests the home-page init data and uses postValue to
 * publish the tools built from the response. A non-empty network result overwrites the cache for
 * the next call.
 */
package com.example.aiart.ui.tools

import androidx.lifecycle.MutableLiveData
import androidx.navigation.m_2
import androidx.navigation.r_2
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.AiToolsItemBean
import com.ai.lib.utils.AppGlobal
import com.google.gson.reflect.TypeToken
import vm.BaseViewModel

class AiToolsVm : BaseViewModel() {

    val toolsList by lazy { MutableLiveData<List<AiToolsItemBean>>() }

    fun getToolsList() {
        val actStr = AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
            .getString("aiToolsCache", "")
        val result: List<AiToolsItemBean>? = if (actStr.isNullOrBlank()) {
            null
        } else {
            r_2.a().fromJson<List<AiToolsItemBean>>(actStr, object : TypeToken<List<AiToolsItemBean>>() {}.type) as List<AiToolsItemBean>?
        }
        // An empty or missing cache publishes nothing, so the observer keeps its current list.
        if (!result.isNullOrEmpty()) {
            toolsList.value = result
        }
        requestInScope({
            RequestServerApiInterface.api().queryHomePageInit(JsonRequestBody.Builder().apply {
                putNumber("page", 1)
                putNumber("pageSize", 1)
                putString("scence", "2")
            }.build().toRequestBody())
        }, {
            val itemList = ArrayList<AiToolsItemBean>()
            // Each response entry that has a classify becomes one tool, whose targetCode and
            // imgUrl come from the first element of the entry's inner list. For example, an entry
            // with classify X and inner list [A,B] yields X with A.code. If the inner list is
            // null, both stay null.
            it.list?.forEach { xItem ->
                xItem.classify?.also { xAiTool ->
                    xAiTool.targetCode = xItem.list?.get(0)?.code
                    xAiTool.imgUrl = xItem.list?.get(0)?.imgUrl
                    itemList.add(xAiTool)
                }
            }
            // An empty response still posts an empty list, which clears the shown tools, but the
            // cache is left unchanged.
            toolsList.postValue(itemList)
            if (itemList.isNotEmpty()) {
                val json = AppGlobal.gson.toJson(itemList)
                m_2.d(AppGlobal.application, "ai_art_sp", 0, "aiToolsCache", json)
            }
        }, { _, _ -> }, false, null, false)
    }

}
