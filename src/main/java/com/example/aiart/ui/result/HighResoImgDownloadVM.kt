package com.example.aiart.ui.result

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.response_model.UpscaleLogBean
import com.example.aiart.ui.result.bean.GenerationPicData

/**
 * The HD upscale of one result picture: submitting it (imgart/generate/upscaleimg) gives a logId,
 * then the upscale log is polled (upscalelogquery) until its state is done (2) or failed (3).
 */
class HighResoImgDownloadVM : BaseViewModel() {
    val tag = "HighResoImgDownloadVM"

    /** The upscale job being polled. */
    var logId: String = ""

    /** The submitted job's logId; "" when the submit failed. */
    val logIdLiveData = MutableLiveData<String>()

    /** Each poll's upscale log. */
    val logLiveData = MutableLiveData<UpscaleLogBean>()

    /** The download helper's names for the two above. */
    val downloadStateLiveData get() = logIdLiveData
    val highQualityUrlLiveData get() = logLiveData

    /** Submits the picture for upscaling. */
    fun submitHighQualityImg(picData: GenerationPicData?) {
        requestInScope({ requestHighQualityImgLog(picData) }, HighQualityImgLogSuccess(this), HighQualityImgLogError(this))
    }

    /** One poll of the upscale job. */
    fun queryHighQualityImgUrl(logId: String) {
        requestInScope({ com.example.aiart.ui.result.queryHighQualityImgUrl(logId) }, HighQualityImgUrlSuccess(this), HighQualityImgUrlError(this), showErrorToast = false)
    }
}
