/*
 * Asks queryAvailableStyles for the style matching a code and an iconCode, sent as two string
 * fields of one JsonRequestBody, and returns the wrapped ModeItemBean.
 */
package com.example.aiart.ui.result.vm

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.ModeItemBean

suspend fun fetchParentStyle(
        code: String,
        iconCode: String,
    ): APIResponse<ModeItemBean> {
        val ps = JsonRequestBody.ParamsBuilder()
        ps.putString("code", code)
        ps.putString("iconCode", iconCode)
        // Unlike the other queries here, no userId is sent.
        return RequestServerApiInterface.api().queryAvailableStyles(
            ps.build().toRequestBody()
        )
    }
