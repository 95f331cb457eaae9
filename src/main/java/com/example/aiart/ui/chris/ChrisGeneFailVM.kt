package com.example.aiart.ui.chris

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.model.ChrisRetrysubmitBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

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

    /** Copies the picked album image into resultFile as JPEG, off the main thread; parseResult gets its hash and path. */
    fun parseCustomAlbumPageImage(imagePath: String, resultFile: File) {
        viewModelScope.launch(Dispatchers.IO) {
            ParseCustomAlbumPageImageTask(this@ChrisGeneFailVM, imagePath, resultFile).run()
        }
    }


}
