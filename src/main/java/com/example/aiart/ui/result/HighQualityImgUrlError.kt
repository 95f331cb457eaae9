/*
 * Failure callback for the upscale-log query. It logs the error and posts a new UpscaleLogBean
 * with state 3 and the code and message as failReason, so InitObserverUpscaleLog's state-3 branch
 * cancels the polling timer.
 */
package com.example.aiart.ui.result

import com.ai.lib.network.server.response_model.UpscaleLogBean
import com.example.loglib.AILog

class HighQualityImgUrlError(private val vm: HighResoImgDownloadVM) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        AILog.tag(vm.tag).e("code: $code, msg: $msg")
        val upscaleLogBean = UpscaleLogBean()
        upscaleLogBean.state = 3
        upscaleLogBean.failReason = "code: $code, msg: $msg"
        vm.logLiveData.postValue(upscaleLogBean)
    }
}
