/*
 * Queries the status of one upscale job: it sends the logId in a JSON body to queryUpscaleLog and
 * returns the wrapped UpscaleLogBean.
 */
package com.example.aiart.ui.result

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.UpscaleLogBean

suspend fun queryHighQualityImgUrl(logId: String): APIResponse<UpscaleLogBean> {
    val params = JsonRequestBody.ParamsBuilder().apply {
        putString("logId", logId)
    }.build().toRequestBody()
    return RequestServerApiInterface.instance().queryUpscaleLog(params)
}
