/*
 * Builds a JSON body from the stored userId and the given logId, sends it to
 * queryCollectionLogInfo and returns the response holding a ChrisInfoBean.
 */
package com.example.aiart.ui.chris

import android.content.Context
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.ChrisInfoBean
import com.ai.lib.utils.AppGlobal

suspend fun queryChrisResultProgressRequest(
    logId: String
): APIResponse<ChrisInfoBean> {

    val paramsBuilder = JsonRequestBody.ParamsBuilder().apply {
        // An empty userId is sent when none is stored in the private ai_art_sp preferences.
        putString(
            "userId",
            AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                .getString("userId", "")
        )
        putString("logId", logId)
    }
    val params = paramsBuilder.build().toRequestBody()
    return RequestServerApiInterface.api().queryCollectionLogInfo(params)
}
