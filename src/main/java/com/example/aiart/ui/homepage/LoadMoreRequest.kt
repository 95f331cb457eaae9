/*
 * Sends the same page query as the art list request, but first posts true to showLoadingVH.
 * postValue may be called from any thread.
 */
package com.example.aiart.ui.homepage

import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.ArtListBean
import com.ai.lib.utils.AppGlobal

/**
 * 加载更多
 */
class LoadMoreRequest(private val vm: HomePageVm,private val code: String) {

    suspend operator fun invoke():APIResponse<ArtListBean> {
        vm.isLoading = true
        vm.showLoadingVH.postValue(true)
        val jsonParam = JsonRequestBody.ParamsBuilder().apply {
            // vm.page is advanced only by the success handler, so after a failure the next call
            // asks for the same page again.
            putNumber("page",vm.page)
            putNumber("pageSize",12)
            putString("configCode",code)
            putNumber("classifyCode",0)
            putString("userId",AppGlobal.userId)
        }.build().toRequestBody()
        return RequestServerApiInterface.getInstance().queryHomePageByCondition(jsonParam)
    }
}
