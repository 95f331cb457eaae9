/*
 * Failure path of the one-time product fetch: hides loading, posts false, logs the error.
 */
package com.example.aiart.ui.sub.vm

import com.example.loglib.AILog

fun PurchaseViewModel.onOncePayProductListFailed(errorCode: Int, errorMsg: String) {
    dismissLoading.postValue(false)
    resultLiveData.postValue(false)
    AILog.tag(logTag2).i("requestOncePayProductList error $errorCode, $errorMsg")
}
