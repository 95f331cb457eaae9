/*
 * Asks the server for the template items of one style code and returns the raw API response,
 * without checking it or handling errors.
 */
package com.example.aiart.ui.inspiration.generate

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.StyleDetailItemBean

class LoadDetailRequest(private val code: String) {
    suspend operator fun invoke(): APIResponse<List<StyleDetailItemBean>> {
        // The style code is sent as a JSON body field named "code".
        val data = JsonRequestBody.ParamsBuilder().putString("code", code)
            .build()
            .toRequestBody()
        return RequestServerApiInterface.api().queryTemplateByCode(data)
    }
}
