/*
 * Subscription-page view model that turns each purchase lifecycle hook of BaseGpBuyViewModel into
 * an EventTracker event. The hooks cover billing init, product query, the buy page, server order
 * creation, the payment result, consume, verification and delivery. Each has a success, failure or
 * start event. Billing connection, payment and consume events carry lastProductId under "From".
 * Order, verify and deliver events carry subPageName under "pageType". It also exposes
 * resultLiveData, which the one-time product fetch extension functions post to.
 */
package com.example.aiart.ui.sub.vm

import analytics.EventTracker
import androidx.lifecycle.MutableLiveData

/**
 *   货币化：订阅界面VM
 */
open class PurchaseViewModel : BaseGpBuyViewModel() {

    /**
     * Log tag used by the one-time product fetch handlers, separate from the base class's logTag
     * used by PurchaseBuyCallback.
     */
    var logTag2 = "logSubPurchaseModel"

    // 一次性产品列表返回结果LiveData
    var resultLiveData = MutableLiveData<Boolean>()

    private val productList: ArrayList<Any> = arrayListOf()

    override fun onPurchaseRecorded(productId: String?, token: String?) {

    }

    override fun onBuyPageShow(productId: String) {
        EventTracker.track(
            "PurchaseConnGoogle",
            Pair("From", lastProductId),
            Pair("prod", productId)
        )
    }

    override fun onOrderStart(productId: String?) {
        EventTracker.track(
            "PurchaseCrtOrd",
            Pair("pageType", subPageName),
            Pair("prod", productId)
        )
    }

    override fun onCreateOrderFailed(productId: String, errorCode: Int, errorMsg: String?) {
        EventTracker.track(
            "PurchaseCrtOrdRspFail",
            Pair("pageType", subPageName),
            Pair("prod", productId),
            Pair("ErrCode", errorCode),
            Pair("ErrMsg", errorMsg)
        )
    }

    /**
     * Paired with onCreateOrderFailed; both are keyed by pageType and prod.
     */
    override fun onOrderCreated(productId: String) {
        EventTracker.track(
            "PurchaseCrtOrdRspSucc",
            Pair("pageType", subPageName),
            Pair("prod", productId)
        )
    }

    /**
     * PurchaseBuyCallback calls this both for a rejected acknowledge and for a failed buy, passing
     * "NO" as first.
     */
    override fun onConsumeFailed(
        productId: String,
        first: String?,
        gpa: String?,
        errorCode: Int,
        errorMsg: String?
    ) {
        EventTracker.track(
            "PurchaseGoogleCsmFail",
            Pair("From", lastProductId),
            Pair("prod", productId),
            Pair("first", first),
            Pair("ErrCode", errorCode),
            Pair("ErrMsg", errorMsg)
        )
    }

    /**
     * PurchaseBuyCallback passes the acknowledge result's order id as gpa, so the Gpa field holds
     * that id.
     */
    override fun onConsumeSuccess(productId: String, first: String?, gpa: String?) {
        EventTracker.track(
            "PurchaseConnGoogleCsmSucc",
            Pair("From", lastProductId),
            Pair("first", first),
            Pair("Gpa", gpa),
            Pair("prod", productId)
        )
    }

    override fun onDeliverStart(productId: String?, gpa: String?) {
        EventTracker.track(
            "PurchaseDevliver",
            Pair("pageType", subPageName),
            Pair("prod", productId),
            Pair("Gpa", gpa)
        )
    }

    override fun onDeliverFailed(
        productId: String,
        gpa: String?,
        errorCode: Int,
        errorMsg: String?
    ) {
        EventTracker.track(
            "PurchaseDevliverFail",
            Pair("pageType", subPageName),
            Pair("prod", productId),
            Pair("Gpa", gpa),
            Pair("ErrCode", errorCode),
            Pair("ErrMsg", errorMsg)
        )
    }

    override fun onDeliverSuccess(productId: String, gpa: String?) {
        EventTracker.track(
            "PurchaseDevliverSucc",
            Pair("pageType", subPageName),
            Pair("prod", productId),
            Pair("Gpa", gpa)
        )
    }

    /**
     * Init and product-query failures carry no product id, only From and the error.
     */
    override fun onInitFailed(errorCode: Int, errorMsg: String?) {
        EventTracker.track(
            "PurchaseGoogleInitFail",
            Pair("From", lastProductId),
            Pair("ErrCode", errorCode),
            Pair("ErrMsg", errorMsg)
        )
    }

    override fun onQueryProductsFailed(errorCode: Int, errorMsg: String?) {
        EventTracker.track(
            "PurchaseGoogleSkuFail",
            Pair("From", lastProductId),
            Pair("ErrCode", errorCode),
            Pair("ErrMsg", errorMsg)
        )
    }

    /**
     * Cancellation has its own event, separate from the PurchaseConnGoogleRspFail event sent by
     * onPaymentFailed.
     */
    override fun onBuyCancelled(productId: String) {
        EventTracker.track(
            "PurchaseConnGoogleRspCancel",
            Pair("From", lastProductId),
            Pair("prod", productId)
        )
    }

    override fun onPaymentFailed(productId: String, errorCode: Int, errorMsg: String?) {
        EventTracker.track(
            "PurchaseConnGoogleRspFail",
            Pair("From", lastProductId),
            Pair("prod", productId),
            Pair("ErrCode", errorCode),
            Pair("ErrMsg", errorMsg)
        )
    }

    override fun onPayFinished(productId: String, gpa: String?) {
        EventTracker.track(
            "PurchaseConnGoogleRspSucc",
            Pair("From", lastProductId),
            Pair("Gpa", gpa),
            Pair("prod", productId)
        )
    }

    override fun onVerifyStart(productId: String?, gpa: String?) {
        EventTracker.track(
            "PurchaseVerify",
            Pair("pageType", subPageName),
            Pair("prod", productId),
            Pair("Gpa", gpa)
        )
    }

    /**
     * Verify and deliver failures both report gpa with the error, unlike onCreateOrderFailed,
     * which has no Gpa field.
     */
    override fun onVerifyFailed(
        productId: String,
        gpa: String?,
        errorCode: Int,
        errorMsg: String?
    ) {
        EventTracker.track(
            "PurchaseVerifyFail",
            Pair("pageType", subPageName),
            Pair("prod", productId),
            Pair("Gpa", gpa),
            Pair("ErrCode", errorCode),
            Pair("ErrMsg", errorMsg)
        )
    }

    override fun onVerifySuccess(productId: String, gpa: String?) {
        EventTracker.track(
            "PurchaseVerifySucc",
            Pair("pageType", subPageName),
            Pair("prod", productId),
            Pair("Gpa", gpa)
        )
    }

}
