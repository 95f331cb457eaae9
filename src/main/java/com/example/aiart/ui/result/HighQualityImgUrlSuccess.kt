/*
 * Success callback for the upscale-log query. It posts each returned UpscaleLogBean unchanged, so
 * InitObserverUpscaleLog can branch on its state.
 */
package com.example.aiart.ui.result

import com.ai.lib.network.server.response_model.UpscaleLogBean

class HighQualityImgUrlSuccess(private val vm: HighResoImgDownloadVM) :
    (UpscaleLogBean) -> Unit {
    override fun invoke(bean: UpscaleLogBean) {
        vm.logLiveData.postValue(bean)
    }
}
