/*
 * Fetches the recommended search keywords from the server for onRecommendSearchLoaded to publish.
 */
package com.example.aiart.ui.inspiration.discover

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.response_model.DiscoverSearchKeyBean

suspend fun fetchRecommendSearch(): APIResponse<List<DiscoverSearchKeyBean>> =
    RequestServerApiInterface.server.queryAllSearchKeywords()
