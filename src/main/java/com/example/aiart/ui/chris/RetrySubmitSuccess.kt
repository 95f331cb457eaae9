/*
 * Success callback for retrySubmit: posts the returned bean to retrySubmitResult, then posts true
 * to dismissLoading.
 */
package com.example.aiart.ui.chris

import com.ai.lib.model.ChrisRetrysubmitBean
import com.example.loglib.AILog

/**
 * 成功
 */
class RetrySubmitSuccess(private val vm: ChrisGeneFailVM) : (ChrisRetrysubmitBean) -> Unit {

    override fun invoke(result: ChrisRetrysubmitBean) {
        AILog.tag(vm.logTag).i("retrySubmit success")
        vm.retrySubmitResult.postValue(result)
        vm.dismissLoading.postValue(true)
    }
}
