/*
 * Failure callback for the upscale submit: it logs the code and message under the view model's
 * tag, then posts an empty string as the log id.
 */
package com.example.aiart.ui.result

import com.example.loglib.AILog

class HighQualityImgLogError(private val vm: HighResoImgDownloadVM) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        AILog.tag(vm.tag).e("code: $code, msg: $msg")
        vm.logIdLiveData.postValue("")
    }
}
