/*
 * Success callback for the upscale submit; it posts the returned logId to logIdLiveData, and
 * postValue works from any thread.
 */
package com.example.aiart.ui.result

import com.ai.lib.network.server.response_model.UpscaleImgSubmitResp

class HighQualityImgLogSuccess(private val vm: HighResoImgDownloadVM) :
    (UpscaleImgSubmitResp) -> Unit {
    override fun invoke(submit: UpscaleImgSubmitResp) {
        vm.logIdLiveData.postValue(submit.logId)
    }

}
