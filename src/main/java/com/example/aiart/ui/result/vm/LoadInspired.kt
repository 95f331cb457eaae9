/*
 * Requests recommended images for a generation log id and returns the server response without
 * inspecting it.
 */
package com.example.aiart.ui.result.vm

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.response_model.InspireV2Bean
import okhttp3.RequestBody
import outline.RequestBodyBuilder
import unnamed.TextBuilder

suspend fun GenerationResultViewModel.loadInspiredRequest(logId: String): APIResponse<List<InspireV2Bean>> {
        // The logId pair from TextBuilder is combined with the "userId" argument into one request
        // body.
        val requestBody: RequestBody = RequestBodyBuilder.build(
            TextBuilder.params("logId", logId), "userId")
        return RequestServerApiInterface.create().queryRecommendImages(requestBody)
    }
