/*
 * Marks the product request as finished with a false result, leaving oncePayProduct and
 * oncePayProductData as they were.
 */
package com.example.aiart.ui.chris

import com.example.loglib.AILog

internal class RequestOncePayProductError(private val viewModel: ChristmasPayVM) : (Int, String) -> Unit {

    override fun invoke(code: Int, msg: String) {
        viewModel.productRequestDone.postValue(true)
        viewModel.resultLiveData.postValue(false)
        AILog.tag(viewModel.logTag3).e("requestOncePayProductList error $code, $msg")
    }
}
