package com.example.aiart.ui.chris

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.ai.lib.model.ChrisRetrysubmitBean

class ChrisGeneFailVM : BaseViewModel() {
    var logTag = "ChrisGeneFailVM"

    /**
     * Holds the decoded image's hash (empty when none) paired with the saved file's absolute path.
     */
    val parseResult by lazy { MutableLiveData<Pair<String, String>>() }

    //Retry submit retry提交请求获取结果
    var retrySubmitResult = MutableLiveData<ChrisRetrysubmitBean>()


}
