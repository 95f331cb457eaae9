/*
 * Submits one image for upscaling. It puts the picture's URL into the imgUrl parameter, builds the
 * request body with a userId key and returns the wrapped submit response; HighQualityImgLogSuccess
 * posts that response's logId.
 */
package com.example.aiart.ui.result

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.response_model.UpscaleImgSubmitResp
import unnamed.TextBuilder
import unnamed.LogUtils
import com.example.aiart.ui.result.bean.GenerationPicData

suspend fun requestHighQualityImgLog(picData: GenerationPicData?,): APIResponse<UpscaleImgSubmitResp> {
    // A null picData or a null imgUrl is sent as an empty string, and the request still goes out.
    val params = TextBuilder.create("imgUrl", picData?.imgUrl ?: "")
    val body = LogUtils.buildRequestBody(params, "userId")
    return RequestServerApiInterface.instance().upscaleImage(body)
}
