/*
 * Sends the first-page request for a tag after setting loading and resetting page to 1. It posts a
 * LoadingStatus with hide false so the screen can show its first-page loader.
 */
package com.example.aiart.ui.inspiration.discover

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.DiscoverBean

/** 获取指定类型的第一页数据。 */
suspend fun DiscoverVm.fetchFirstPage(typeTag: String?): APIResponse<DiscoverBean> {
    loading = true
    loadState.postValue(LoadingStatus(typeTag, false))
    page = 1
    return RequestServerApiInterface.server.searchDiscover(
        JsonRequestBody.ParamsBuilder().apply {
            // A null or blank tag leaves out classifyTag.
            if (!typeTag.isNullOrBlank()) putString("classifyTag", typeTag)
            putNumber("page", 1)
            putNumber("pageSize", 20)
        }.build().toRequestBody()
    )
}
