/*
 * Sends page 1 of a keyword search after setting loading and resetting page to 1. Unlike the tag
 * version, it posts no LoadingStatus.
 */
package com.example.aiart.ui.inspiration.discover

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.DiscoverBean

/** 按关键词搜索 */
suspend fun DiscoverVm.fetchSearchPage(key: String?): APIResponse<DiscoverBean> {
    loading = true
    page = 1
    return RequestServerApiInterface.server.searchDiscover(
        JsonRequestBody.ParamsBuilder().apply {
            // A blank keyword sends no keyword field.
            if (!key.isNullOrBlank()) putString("keyword", key)
            putNumber("page", 1)
            putNumber("pageSize", 20)
        }.build().toRequestBody()
    )
}
