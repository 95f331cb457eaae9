/*
 * Sets isLoading and sends one query for the given configCode, always asking for page 1 with up to
 * 50 items and ignoring vm.page. The response is returned unhandled.
 */
package com.example.aiart.ui.homepage

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.ArtListBean
import com.ai.lib.utils.AppGlobal

class VideoListRequest (private val vm: HomePageVm, private val code: String) {
    suspend operator fun invoke():APIResponse<ArtListBean> {
        vm.isLoading = true

        val jsonParam = JsonRequestBody.ParamsBuilder().apply {
            // A fixed first page, so repeated calls fetch the same items.
            putNumber("page",1)
            putNumber("pageSize",50)
            putString("configCode",code)
            putNumber("classifyCode",0)
            putString("userId",AppGlobal.userId)
        }.build().toRequestBody()

        return RequestServerApiInterface.getInstance().queryHomePageByCondition(jsonParam)
    }
}
