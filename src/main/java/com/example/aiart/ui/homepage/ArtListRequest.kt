/*
 * Marks the view model as loading, then sends one page query for the given configCode. The page
 * number comes from vm.page, and the server response is returned without being handled here.
 */
package com.example.aiart.ui.homepage

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.ArtListBean
import com.ai.lib.utils.AppGlobal

/**
 * 图片相关
 */

class ArtListRequest(private val vm: HomePageVm, private val code: String) {
    suspend operator fun invoke():APIResponse<ArtListBean> {
        vm.isLoading = true

        val jsonParam = JsonRequestBody.ParamsBuilder().apply {
            putNumber("page",vm.page)
            // Twelve matches the size below which the success handlers set noMore.
            putNumber("pageSize",12)
            putString("configCode",code)
            putNumber("classifyCode",0)
            putString("userId",AppGlobal.userId)
        }.build().toRequestBody()

        return RequestServerApiInterface.getInstance().queryHomePageByCondition(jsonParam)
    }
}
