/*
 * Sends code and iconCode as string fields of a JSON body to queryAvailableStyles and returns the
 * APIResponse as received, like queryAvailableStyleRequest.
 */
package com.example.aiart.ui.result.vm

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.ModeItemBean

suspend fun GenerationResultViewModel.queryAvailableStyle2Request(
    code:String,iconCode:String
): APIResponse<ModeItemBean> {
        val pb = JsonRequestBody.ParamsBuilder()
        pb.putString("code",code)
        pb.putString("iconCode",iconCode)
        return RequestServerApiInterface
            .create().queryAvailableStyles(pb.build().toRequestBody())
    }
