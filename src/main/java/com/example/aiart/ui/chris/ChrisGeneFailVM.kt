package com.example.aiart.ui.chris

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.model.ChrisRetrysubmitBean

class ChrisGeneFailVM : BaseViewModel() {
    var logTag = "ChrisGeneFailVM"

    /**
     * Holds the decoded image's hash (empty when none) paired with the saved file's absolute path.
     */
    val parseResult by lazy { MutableLiveData<Pair<String, String>>() }

    //Retry submit retry提交请求获取结果
    var retrySubmitResult = MutableLiveData<ChrisRetrysubmitBean>()

    /** Submits the album's generation again with the photo uploaded under imgUrl. */
    fun retrySubmit(imgUrl: String, logId: String) {
        requestInScope(this, { RetrySubmitRequest(imgUrl, logId).result() }, RetrySubmitSuccess(this), RetrySubmitError(this))
    }


}
