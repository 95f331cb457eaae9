/*
 * Queries explore recommendations through the shared server API instance. The JSON request body
 * asks for the first page, with page set to 1 and pageSize set to 20, and the response is returned
 * as an APIResponse of ExploreRecommand.
 */
package com.example.aiart.ui.home.datasource

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.ExploreRecommand

private suspend fun loadInitialRequest(): APIResponse<ExploreRecommand> {
    return RequestServerApiInterface.getInstance().queryExploreRecommend(
        JsonRequestBody.ParamsBuilder().run {
            putNumber("page", 1)
            putNumber("pageSize", 20)
            build().toRequestBody()
        }
    )
}
