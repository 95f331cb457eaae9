/*
 * Fetches every video stylization from the server through queryAllVideoStylizations and hands the
 * APIResponse back unchanged.
 */
package com.example.aiart.ui.result.vm

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.response_model.VideoStyleModel

suspend fun GenerationResultViewModel.getAllVideoStylesRequest(): APIResponse<List<VideoStyleModel>> {
    return RequestServerApiInterface.create().queryAllVideoStylizations()
}
