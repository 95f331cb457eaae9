/*
 * Fetches the feature list for a code and hands it to observers. queryFeatures builds a JSON body
 * whose only field is "code" and passes the queryFeatureList call to request together with both
 * callbacks. onFeatures posts the result to featuresLiveData, so it can run on any thread, while
 * onError drops failures and observers then see nothing.
 */
package com.example.aiart.ui.makepicturesmode

import androidx.lifecycle.MutableLiveData
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.request
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.FeaturesBean
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel

class FeaturePicViewModel : CreateArtworkFromTextViewModel() {
    val featuresLiveData = MutableLiveData<FeaturesBean>()
    val stylePromptsLiveData = MutableLiveData<Int>()

    private val onFeatures: (result: FeaturesBean) -> Unit = { result ->
        featuresLiveData.postValue(result)
    }
    private val onError: (code: Int, info: String) -> Unit = { code: Int, info: String ->
        // Errors are ignored
    }

    fun queryFeatures(code: String) {
        request({
            val paramsBuilder = JsonRequestBody.ParamsBuilder().apply {
                putString("code", code)
            }
            val body = paramsBuilder.build().toRequestBody()
            RequestServerApiInterface.instance().queryFeatureList(body)
        }, onFeatures, onError)
    }

}
