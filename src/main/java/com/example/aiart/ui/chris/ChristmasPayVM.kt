/*
 * Runs a one-time purchase page on top of PurchaseViewModel. It asks the server for the pack's
 * product, the remaining post count and the style templates. Each request goes through
 * requestInScope with a success handler and a failure handler, and the handler classes in this
 * package write their results back into this view model's public fields and LiveData. Each billing
 * callback calls the parent first and then reports a PurchaseResult through tell. purchaseDeliver
 * sends the receipt to the server; queryExistPurchaseAvtivation also calls it with a record that
 * was saved in preferences.
 */
package com.example.aiart.ui.chris

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.ai.lib.model.ChrisOncePayProductBean
import com.ai.lib.model.UnDeliverProduct
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.ChrisRemainPostBean
import com.ai.lib.network.server.response_model.StyleDetailItemBean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.sub.vm.PurchaseViewModel
import com.example.loglib.AILog
import com.google.gson.Gson
import unnamed.LogUtils

class ChristmasPayVM : PurchaseViewModel() {
    /**
     * Log tag that the handler classes in this package also read through the view model.
     */
    val logTag3 = "logSubChristmasPayVM"

    /**
     * Set at once by RequestOncePayProductSuccess, so it can be read before observers of
     * oncePayProductData are told.
     */
    var oncePayProduct: ChrisOncePayProductBean? = null

    val oncePayProductData = MutableLiveData<ChrisOncePayProductBean>()
    val styleDetails = MutableLiveData<List<StyleDetailItemBean>>()
    val productLoaded = MutableLiveData<Boolean>()
    val productRequestDone = MutableLiveData<Boolean>()
    val purchaseEnabled = MutableLiveData<Boolean>()
    /**
     * Stays null until the remaining-count request first succeeds; it is a plain field, so nothing
     * observes its changes.
     */
    var remainPostTimes: Int? = null

    override fun loadData(arguments: Bundle?, savedState: Bundle?) {}

    /** Told each step of the purchase BuyVip started. */
    var purchaseListener: ((PurchaseResult) -> Unit)? = null

    /** The steps of the page's purchase, for the page to follow. */
    val purchaseResult = MutableLiveData<PurchaseResult>()

    /**
     * Only posts to purchaseResult; tell never calls this, so anything the listener receives has
     * to be forwarded here to reach that LiveData.
     */
    fun dispatchPurchaseResult(result: PurchaseResult) {
        purchaseResult.postValue(result)
    }

    /**
     * Every result is tagged PurchaseSource.BUY. A GpPurchaseInfoBean is built only when productId
     * is given; for example, onBuyPageShow passes none, so its result carries null purchase info.
     */
    private fun tell(state: PurchaseStatus, productId: String? = null, orderId: String? = null, msg: String? = null) {
        purchaseListener?.invoke(PurchaseResult(state, PurchaseSource.BUY, productId?.let { GpPurchaseInfoBean(it, orderId) }, msg))
    }

    override fun onBuyPageShow(productId: String) {
        super.onBuyPageShow(productId)
        tell(PurchaseStatus.WaitingPurchase)
    }

    /**
     * A cancelled buy is reported with the same PurchaseError status as a failed payment, but with
     * no message.
     */
    override fun onBuyCancelled(productId: String) {
        super.onBuyCancelled(productId)
        tell(PurchaseStatus.PurchaseError)
    }

    override fun onPaymentFailed(productId: String, errorCode: Int, errorMsg: String?) {
        super.onPaymentFailed(productId, errorCode, errorMsg)
        tell(PurchaseStatus.PurchaseError, msg = errorMsg)
    }

    /**
     * The gpa value is passed on as the order id of the purchase info.
     */
    override fun onVerifySuccess(productId: String, gpa: String?) {
        super.onVerifySuccess(productId, gpa)
        tell(PurchaseStatus.VerifySucceed, productId, gpa)
    }

    override fun onVerifyFailed(productId: String, gpa: String?, errorCode: Int, errorMsg: String?) {
        super.onVerifyFailed(productId, gpa, errorCode, errorMsg)
        tell(PurchaseStatus.VerifyFailed, productId, gpa, errorMsg)
    }

    override fun onConsumeFailed(productId: String, first: String?, gpa: String?, errorCode: Int, errorMsg: String?) {
        super.onConsumeFailed(productId, first, gpa, errorCode, errorMsg)
        tell(PurchaseStatus.AcknowledgedFailed, productId, gpa, errorMsg)
    }

    /**
     * The pack's product for a homepage code. Once it is known, a store that connected before it
     * came is announced again, so the page queries the product's price.
     */
    fun requestChristmasWanfaOncePayProduct(code: String) {
        // This flag turns true as soon as the request is sent; productRequestDone is what marks
        // that a reply or an error came back.
        productLoaded.postValue(true)
        requestInScope(this, { requestChristmasWanfaOncePayProductRequest(code) }, {
            RequestOncePayProductSuccess(this).invoke(it)
            billingInitialized.value?.let { connected -> billingInitialized.postValue(connected) }
        }, RequestOncePayProductError(this))
    }

    fun remainChrisUnits(homePageInfoCode: String) {
        requestInScope(this, { remainChrisUnitsRequest(homePageInfoCode) }, RemainChrisUnitsSuccess(this), RemainChrisUnitsError(this))
    }

    fun loadStyleDetail(code: String) {
        requestInScope(this, { loadStyleDetailRequest(code) }, LoadStyleDetailSuccess(this), LoadStyleDetailError(this))
    }

    /**
     * An owned product that was paid before: the purchase kept for delivery under this page's
     * bus type is delivered again.
     */
    fun queryExistPurchaseAvtivation() {
        // If nothing is saved, the method returns without a request. The key includes busType, so
        // a busType of 3 reads "unDeliverProduct3".
        val saved = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
            .getString("unDeliverProduct$busType", null) ?: return
        val product = Gson().fromJson(saved, UnDeliverProduct::class.java)
        // A missing productId or productName becomes an empty string before delivery.
        purchaseDeliver(product.productId ?: "", product.productName ?: "", product.subscriptionReceipt, product.payOrderId, product.developerPayload)
    }

    override fun purchaseDeliver(
        productId: String,
        productName: String,
        receipt: String,
        gpaOrderId: String?,
        developerPayLoad: String
    ) {
        // The loading indicator is dismissed in both the success branch and the failure branch
        // below.
        showLoading.postValue("")
        // busParams is sent as an empty map.
        val busParams = HashMap<String, Any?>()
        onDeliverStart(productId, gpaOrderId)
        requestInScope(this, requestMethod = {
            val params = JsonRequestBody.ParamsBuilder()
            val sp = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
            params.putString("userId", sp.getString("userId", ""))
            params.putString("subscriptionReceipt", receipt)
            params.putString("developerPayload", developerPayLoad)
            params.putObject("busParams", busParams)
            val body = params.build().toRequestBody()

            RequestServerApiInterface.Companion.getInstance().deliverCollection(body)
        }, success = {
            AILog.tag(logTag3).i("purchaseDeliver success ")
            LogUtils.saveToSp(AppGlobal.application, "ai_art_sp", Context.MODE_PRIVATE, "unDeliverProduct" + busType)
            dismissLoading.postValue(false)
            onDeliverSuccess(productId, gpaOrderId)
            deliverResult.postValue(it)
        }, failed = { code, msg ->
            AILog.tag(logTag3).e("purchaseDeliver error $code, $msg")
            showErrorMsg(msg)
            onDeliverFailed(productId, gpaOrderId, code, msg)
            dismissLoading.postValue(false)
            deliverResult.postValue(null)
        })
    }

    private suspend fun requestChristmasWanfaOncePayProductRequest(code: String): APIResponse<ChrisOncePayProductBean> {
        val uploadParams = JsonRequestBody.ParamsBuilder()
        val sp = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
        // A user id that was never stored is sent as an empty string; the same holds for the
        // remaining-count request.
        uploadParams.putString("userId", sp.getString("userId", ""))
        uploadParams.putString("homepageInfoCode", code)
        val body = uploadParams.build().toRequestBody()
        return RequestServerApiInterface.Companion.getInstance().queryPurchaseInfo(body)
    }

    private suspend fun remainChrisUnitsRequest(homePageInfoCode: String): APIResponse<ChrisRemainPostBean> {
        val uploadParams = JsonRequestBody.ParamsBuilder()
        val sp = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
        uploadParams.putString("userId", sp.getString("userId", ""))
        uploadParams.putString("homePageInfoCode", homePageInfoCode)
        val body = uploadParams.build().toRequestBody()
        return RequestServerApiInterface.Companion.getInstance().queryRemainPostOpportunities(body)
    }

    private suspend fun loadStyleDetailRequest(code: String): APIResponse<List<StyleDetailItemBean>> {
        val uploadParams = JsonRequestBody.ParamsBuilder()
        uploadParams.putString("code", code)
        val body = uploadParams.build().toRequestBody()
        return RequestServerApiInterface.Companion.getInstance().queryTemplateByCode(body)
    }
}
