/*
 * Loads recommended inspiration prompts from the server and publishes them through the
 * inspirations LiveData for observers. Failures are only logged, with no toast and no change to
 * the list already held.
 */
package com.example.aiart.ui.inspiration.vm

import androidx.lifecycle.MutableLiveData
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.RecommendInspirationPrompt
import com.example.loglib.AILog
import com.example.loglib.Logger
import base.BaseViewModel

class GetInspirationViewModel : BaseViewModel() {

    val logger: Logger = AILog.tag("GetInspirationViewModel").build()

    val inspirations =  MutableLiveData<List<RecommendInspirationPrompt>>()

    fun fetchInspirations() {
        logger.i("begin fetchInspirations")
        // The success lambda sets LiveData.value directly, which Android allows only on the main
        // thread, so requestInScope must deliver results there.
        this.requestInScope( {
            val params = JsonRequestBody.ParamsBuilder()
            params.putNumber("busType", 6)
            RequestServerApiInterface.getInstance().queryRecommendInspirationPrompts(params.build().toRequestBody())
        }, { ins ->
            inspirations.value = ins
        }, { code, msg ->
            logger.i("fetchInspirations code: $code, msg: $msg")
        }, showErrorToast = false)
    }
}
