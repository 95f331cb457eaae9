/*
 * Receives the outcome of a billing acknowledge and forwards it to a BaseGpBuyViewModel. When the
 * acknowledge is confirmed, it logs the consume-success analytics, records the purchase as
 * undelivered, then asks the view model to deliver the subscription. A rejected acknowledge or a
 * failed buy is reported as a consume failure instead. The product id is read from productIdRef
 * when a callback fires, not when the callback is built. Loading is dismissed only when
 * showLoading was true.
 */
package com.example.aiart.ui.sub.vm

import ai.spark.net.buy.define.BuySuccessResult
import ai.spark.net.buy.define.BuyType
import buycallback.AcknowledgeCallback
import buyrecord.PurchaseRecord
import com.example.loglib.AILog
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

/**
 * 购买确认结果回调
 */
class PurchaseBuyCallback(
    val showLoading: Boolean,
    val viewModel: BaseGpBuyViewModel,
    val productIdRef: Ref.ObjectRef<String>,
    val pageType: String,
    val buyParams: PurchaseRecord
) : AcknowledgeCallback {
    override fun onConsumeSuccess(buySuccessResult: BuySuccessResult) {
        if (showLoading) viewModel.dismissLoading.postValue(false)
        AILog.tag(viewModel.logTag).i(
            "consumeProduct success " + Gson().toJson(
                buySuccessResult
            )
        )
        if (buySuccessResult.isConfirm) {
            viewModel.onConsumeSuccess(productIdRef.element, "NO", buySuccessResult.orderId)
            viewModel.reportAdjustPurchase(BuyType.SUB, productIdRef.element)
            // Stored as undelivered before subDeliver is requested, with an empty string as the
            // second argument.
            viewModel.saveUnDeliver(
                buySuccessResult.productId, "",
                buySuccessResult.token, buySuccessResult.orderId, pageType
            )
            viewModel.subDeliver(
                productIdRef.element ?: "", buySuccessResult.token,
                buySuccessResult.orderId, pageType
            )
        } else {
            AILog.tag(viewModel.logTag).i("onConsumeResponse failed")
            viewModel.onConsumeFailed(
                productIdRef.element, "NO", buyParams.firstId,
                buySuccessResult.errorCode, buySuccessResult.errorMsg
            )
            viewModel.showErrorMsg(
                "Acknowledge failed code:${buySuccessResult.errorCode} msg:${buySuccessResult.errorMsg}"
            )
        }
    }

    override fun onBuyStarted() {

    }

    override fun onBuyDismissed() {

    }

    override fun onBuyFinished(result: BuySuccessResult?) {

    }

    /**
     * A failed buy goes through the same onConsumeFailed analytics as a rejected acknowledge.
     */
    override fun onBuyFailed(errorCode: Int, errorMsg: String) {
        if (showLoading) viewModel.dismissLoading.postValue(false)
        AILog.tag(viewModel.logTag)
            .i("buy Failed errorCode:$errorCode  errorMsg:$errorMsg")
        viewModel.onConsumeFailed(productIdRef.element, "NO", buyParams.firstId, errorCode, errorMsg)
    }

}
