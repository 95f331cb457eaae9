/*
 * Suspending extension on the view model that puts the given input, unchanged, into a JSON body as
 * the string field keyword, calls searchPromptMatch, and returns its APIResponse unchanged to the
 * caller.
 */
package com.example.aiart.ui.inspiration.generate

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.SearchPromptResp

private suspend fun PromptV2ViewModel.searchPromptsRequest(input: String): APIResponse<SearchPromptResp> {

    val body = JsonRequestBody.ParamsBuilder().apply {
        putString("keyword", input)
    }.build().toRequestBody()
    return RequestServerApiInterface.getInstance().searchPromptMatch(body)
}
