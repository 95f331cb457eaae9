/*
 * Reacts to each polled upscale status. State 2 stops polling and starts downloading the returned
 * image URL. State 3 stops polling. Any other state is only logged, so the timer keeps querying.
 */
package com.example.aiart.ui.result

import android.util.Log
import com.ai.lib.network.server.response_model.UpscaleLogBean
import java.util.Objects

class InitObserverUpscaleLog(private val helper: HighResolutionImgDownloadHelper) :
    (UpscaleLogBean) -> Unit {
    override fun invoke(upscaleLogBean: UpscaleLogBean) {
        Log.d(helper.logTag, "upscaleLogBeanLiveData it = $upscaleLogBean")

        if (upscaleLogBean.state == 2) {
            Log.d(helper.logTag, "upscaleLogBean : 成功")
            helper.cancelTimer()
            // A null imgUrl is passed to startDownload as an empty string.
            helper.startDownload(upscaleLogBean.imgUrl ?: "")
        } else if (upscaleLogBean.state == 3) {
            Log.d(helper.logTag, "upscaleLogBean : 失败")
            helper.cancelTimer()
            upscaleLogBean.failReason
            Objects.requireNonNull(helper)
        } else {
            Log.d(helper.logTag, "upscaleLogBean state = ${upscaleLogBean.state}.....")
        }
    }
}
