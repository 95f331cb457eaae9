/*
 * Suspending extension on the view model that builds a JSON body with the number field busType set
 * to 10, sends it through queryPromptsByType, and returns the resulting APIResponse unchanged,
 * leaving success and error handling to the caller.
 */
package com.example.aiart.ui.inspiration.generate

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.RecommendPromptBean

private suspend fun PromptV2ViewModel.loadRecommendRequest(): APIResponse<List<RecommendPromptBean>> {

    val body = JsonRequestBody.ParamsBuilder().apply {
        putNumber("busType", 10)
    }.build().toRequestBody()
    return RequestServerApiInterface.getInstance().queryPromptsByType(body)
}
