/*
 * Builds a JSON body holding the stored userId (empty when none is saved), the uploaded image URL
 * and the log id, and sends it through retryCollectionSubmit. result() suspends, and
 * ChrisGeneFailVM.retrySubmit runs it through requestInScope with the success and error callbacks.
 */
package com.example.aiart.ui.chris

import com.ai.lib.model.ChrisRetrysubmitBean
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.utils.AppGlobal
import okhttp3.RequestBody

class RetrySubmitRequest(
    private val imgUrl: String,
    private val logId: String
) {
    suspend fun result(): APIResponse<ChrisRetrysubmitBean> {
        val bodyStr: RequestBody = JsonRequestBody.ParamsBuilder()
            .putParameters("userId", AppGlobal.application.getSharedPreferences(
                "ai_art_sp",
                0
            ).getString("userId", ""))
            .putParameters("initImgUrl", imgUrl)
            .putParameters("logId", logId)
            .build()
            .toRequestBody()

        return RequestServerApiInterface
            .getInstance()
            .retryCollectionSubmit(bodyStr)

    }
}
