/*
 * Builds a JSON body from the stored userId and the given orderId, sends it through
 * submitPostPurchase and returns that call's response.
 */
package com.example.aiart.ui.chris

import android.content.Context
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.ChrisPurchaseSubmitBean
import com.ai.lib.utils.AppGlobal

suspend fun chrisPurchaseLaterSubmitRequest(orderId: String): APIResponse<ChrisPurchaseSubmitBean> {
    val paramsBuilder = JsonRequestBody.ParamsBuilder().apply {
        // userId comes from the private ai_art_sp preferences, and an empty string is sent when
        // none is stored.
        putString("userId", AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getString("userId", ""))
        putString("orderId",orderId)
    }
    val params = paramsBuilder.build().toRequestBody()
    return RequestServerApiInterface.api().submitPostPurchase(params)
}
