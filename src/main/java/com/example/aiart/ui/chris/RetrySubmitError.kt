/*
 * Error callback for retrySubmit: logs the code and message, then posts true to dismissLoading.
 */
package com.example.aiart.ui.chris

import com.example.loglib.AILog

/**
 * 失败
 */
class RetrySubmitError(private val vm: ChrisGeneFailVM) : (Int, String) -> Unit {

    override fun invoke(code: Int, msg: String) {
        AILog.tag(vm.logTag).e("retrySubmit error $code, $msg")
        vm.dismissLoading.postValue(true)
    }
}
