/*
 * Drives a subscription purchase page: it loads the product list and an A/B page code, restores
 * earlier Google Play purchases, chooses the replace mode for plan changes, and reports each
 * billing step to analytics. queryData starts the A/B lookup and the product request together, and
 * a CountDownLatch on an IO coroutine waits for both before it posts queryFinished.
 * restorePurchases runs a subscription purchase query and an in-app history query in parallel.
 * Each one sets a flag and calls companion, which sends the restore request only once both flags
 * are set. Every billing callback override builds its analytics map from buildLogParams, so the
 * source fields in that map are shared by all events.
 */
package com.example.aiart.ui.sub.vm

import ai.spark.net.buy.define.BuyType
import ai.spark.net.buy.define.UpgradeMode

import android.app.Activity
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.ai.lib.billing.SubHelper
import com.ai.lib.manager.AbTestManager
import com.ai.lib.model.AvailableProductListBean
import com.ai.lib.model.Constants
import com.ai.lib.model.QuerySubsSceneMedia
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.req.RestoreParamsReq
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.utils.AppGlobal
import com.example.loglib.AILog

import analytics.AnalyticsTracker

import billing.HistoryRecord
import billing.PurchaseRecord
import billing.UpgradeInfo

import callback.ConsumeCallback
import callback.HistoryCallback

import java.util.concurrent.CountDownLatch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class SubViewModel : BaseGpBuyViewModel(), DefaultLifecycleObserver {
    /**
     * Holds the two counts that queryData waits on. Each call to queryData replaces it, so a late
     * countDown from an earlier query lands on the newest latch.
     */
    private var latch: CountDownLatch? = null
    /**
     * Is true from the start of queryData until the waiting coroutine has seen both counts.
     */
    var queryRunning = false
    /**
     * When this is true and AppGlobal reports a free-trial product, queryData forces the default
     * list code and buildLogParams reports Upgrade as 1.
     */
    var isUpgrade = false
    private var restoredPurchases: List<PurchaseRecord>? = null
    private var historyPurchases: List<HistoryRecord>? = null
    /**
     * These two flags gate companion. They are set only by the success callbacks and cleared again
     * at the start of each restorePurchases.
     */
    private var hasPurchaseResult = false
    private var hasHistoryResult = false
    var logTag4 = "logSubSubViewModel"
    var productListLoaded = MutableLiveData<Boolean>()
    var productList = MutableLiveData<AvailableProductListBean>()
    val abCodeLiveData = MutableLiveData<String>()

    /**
     * Passed to SubHelper.requestSubMedia together with the scene from getSceneMedia.
     */
    var playingCode = ""
    /**
     * Sent as "type" in every analytics event. The non-media branch of queryData resets it to
     * empty.
     */
    var subType = ""

    /** Any value asks the page to redraw its product list. */
    val refreshLiveData = MutableLiveData<Boolean>()

    /**
     * Builds the base analytics map. lastProductId is the entry source, and lastReceipt and
     * lastErrorMsg are filed under keys that depend on that source. For SUB_FROM_UNLOCK they
     * become UnlockCategory and UnlockStyle, and for the two play sources they become
     * PrepaidCategory and PrepaidStyle. SUB_FROM_GENERAGE_PAGE adds only PaidArtStyle from
     * lastReceipt. A linked map keeps the keys in insertion order.
     */
    private fun buildLogParams(productId: String?): MutableMap<String, Any?> {
        val params = linkedMapOf<String, Any?>()
        params["From"] = lastProductId
        params["prod"] = productId
        if (lastProductId == Constants.SUB_FROM_UNLOCK) {
            params["UnlockCategory"] = lastReceipt
            params["UnlockStyle"] = lastErrorMsg
        } else if (lastProductId == Constants.SUB_FROM_IMAGE_PLAY || lastProductId == Constants.SUB_FROM_TATTOO_PLAY) {
            params["PrepaidCategory"] = lastReceipt
            params["PrepaidStyle"] = lastErrorMsg
        } else if (lastProductId == Constants.SUB_FROM_GENERAGE_PAGE) {
            params["PaidArtStyle"] = lastReceipt
        }
        params["Upgrade"] = if (isUpgrade && AppGlobal.isFreeTrialProduct()) 1 else 0
        params["type"] = subType
        return params
    }

    // Sends the restore request once both the subscription and the in-app queries have answered
    fun companion(model: SubViewModel) {
        // Returns until both queries have succeeded. If either query fails, its flag stays false
        // and no restore request is sent for this round.
        if (!model.hasPurchaseResult || !model.hasHistoryResult) return

        // The linked set keeps insertion order, and an entry equal to one already added is not
        // stored again. Subscription purchases come first, then in-app history.
        val restoreSet = linkedSetOf<RestoreParamsReq>()

        // Records with a null productId are skipped, so the set can end up empty even when a query
        // returned records.
        model.restoredPurchases?.forEach {
            it.productId?.let { purchase ->
                restoreSet.add(RestoreParamsReq(purchase, it.purchaseToken))
            }
        }

        model.historyPurchases?.forEach {
            it.productId?.let { history ->
                restoreSet.add(RestoreParamsReq(history, it.purchaseToken))
            }
        }

        AILog.tag(model.logTag4).i("makeRestoreData : " + restoreSet.toString())

        // With nothing to restore, only the loading state is cleared and no request goes out.
        if (restoreSet.isEmpty()) {
            model.dismissLoading.postValue(false)
            return
        }

        model.showLoading.postValue("")

        requestInScope(
            {
                // Posts a JSON body with payWay, userId and the receipts list to the restore
                // endpoint.
                RequestServerApiInterface.instance.queryRestore(JsonRequestBody.ParamsBuilder().putNumber("payWay", Constants.PAY_WAY_GOOGLE_PLAY).putString("userId", AppGlobal.getUserId()).putObject("receipts", restoreSet.toList()).build().toRequestBody())
            },
            success = {
                AILog.tag(model.logTag4).i("restore success " + it.aiartSuccess)
                model.dismissLoading.postValue(false)
                if (it.aiartSuccess.isNullOrEmpty()) {
                    // An aiartSuccess that is null or empty counts as a failed restore even though
                    // the request itself succeeded.
                    model.showErrorMsg("restore failed ")
                } else {
                    // A restore that went through refreshes the user info, which is where the paid
                    // state comes from.
                    model.queryUserInfo()
                }
            },
            error = { code, msg ->
                AILog.tag(model.logTag4).i("restore error $code, $msg")
                model.showErrorMsg("restore failed msg:$msg")
                model.dismissLoading.postValue(false)
            },
            isShowDialog = true
        )
    }



    /**
     * Collects the ids of Google in-app products whose extJson position contains the given
     * position. For example, a subscription item tagged with the same position is left out, and so
     * is an in-app item with no extJson. The result is empty while productList has no value.
     */
    fun getProductIdsByPosition(position: String): List<String> {
        val skuProductIdList = mutableListOf<String>()
        val list = productList.value?.list
        list?.forEach {
            if (it?.isGoogleInApp == true) {
                val positions = it.extJson?.position
                if (it != null && it.extJson != null && positions != null && positions.contains(position)) {
                    skuProductIdList.add(it.productId)
                }
            }
        }
        return skuProductIdList
    }

    /**
     * Supplies the product-query count for queryData's latch. The success path of
     * requestSubscriptionProductList does not count down itself.
     */
    fun onGoogleGpQueryFinish(success: Boolean) {
        AILog.tag(logTag4).i("queryGoogleGpFinish isSuccess：$success")
        latch?.countDown()
    }

    /**
     * With loading false, as queryData calls it, no spinner is shown and errors are not put on
     * screen. The failure path still posts false and counts the latch down once.
     */
    fun requestSubscriptionProductList(loading: Boolean) {
        if (loading) {
            showLoading.postValue("")
        }
        SubHelper.requestSubscriptionProductList(success = {
            productList.value = it
            AILog.tag(logTag4).i("requestSubscriptionProductList success")
            productListLoaded.postValue(true)
        }, error = { code, msg ->
            AILog.tag(logTag4).i("requestSubscriptionProductList failed code:$code msg:$msg")
            dismissLoading.postValue(false)
            productListLoaded.postValue(false)
            latch?.countDown()
            if (loading) {
                showErrorMsg(msg)
            }
        })
    }

    /**
     * Maps the entry source to a media scene. Setting and home page give Premium, guide gives
     * Guide, and the tattoo, image, video-trim and generate sources give Playing. Any other source
     * gives Other.
     */
    fun getSceneMedia(): String {
        if (lastProductId == Constants.SUB_FROM_SETTING) {
            return QuerySubsSceneMedia.Premium.value
        } else if (lastProductId == Constants.SUB_FROM_HOME_PAGE) {
            return QuerySubsSceneMedia.Premium.value
        } else if (lastProductId == Constants.SUB_FROM_GUIDE) {
            return QuerySubsSceneMedia.Guide.value
        } else if (lastProductId == Constants.SUB_FROM_TATTOO_PLAY) {
            return QuerySubsSceneMedia.Playing.value
        } else if (lastProductId == Constants.SUB_FROM_IMAGE_PLAY) {
            return QuerySubsSceneMedia.Playing.value
        } else if (lastProductId == Constants.SUB_FROM_VIDEO_TRIM) {
            return QuerySubsSceneMedia.Playing.value
        } else if (lastProductId == Constants.SUB_FROM_GENERAGE_PAGE) {
            return QuerySubsSceneMedia.Playing.value
        } else {
            return QuerySubsSceneMedia.Other.value
        }
    }

    /** The subscription (not Google in-app) products of the list, by id. */
    fun getSubProductIds(): List<String> =
        productList.value?.list?.filterNotNull()?.filter { !it.isGoogleInApp }?.map { it.productId } ?: emptyList()

    /**
     * Returns null, not an empty list, when there is no product list or it is empty. Null entries
     * are dropped, so a list of "Weekly_Pro" and null gives "weekly_pro".
     */
    fun getLowerCaseProductIds(): List<String>? {
        val dataList = productList.value
        val result: MutableList<String>?
        if (dataList != null && !dataList.list.isNullOrEmpty()) {
            result = mutableListOf()
            dataList.list!!.filterNotNull().forEach { result.add(it.productId.lowercase()) }
        } else {
            result = null
        }
        return result
    }

    fun queryData(showLoading: Boolean) {
        // One count for the AB code, one for the product query
        val expectedCallbacks = 2
        // The coroutine below waits on this latch and moves on only after two countDown calls.
        latch = CountDownLatch(expectedCallbacks)
        AILog.tag(logTag4).i("Begin queryData $showLoading")
        if (showLoading) {
            this.showLoading.postValue("")
        }
        queryRunning = true

        // Falls back to the default list code when no A/B tag exists for the scene, and also for a
        // free-trial upgrade.
        var abCode = AbTestManager.getBusTagForScene(Constants.sceneCode_subpage_ui_320)
        if (abCode == null) {
            abCode = Constants.bugTag_sub_page_list
        }
        if (isUpgrade && AppGlobal.isFreeTrialProduct()) {
            abCode = Constants.bugTag_sub_page_list
        }
        AILog.tag(logTag4).i("Test Result $abCode  From:$lastProductId playingCode:$playingCode")

        // Only the v2 and v4 list codes fetch scene media first. Both of their callbacks publish
        // the code and count down, so a media error still lets the page go on.
        if (abCode == Constants.bugTag_sub_page_list_v2 || abCode == Constants.bugTag_sub_page_list_v4) {
            SubHelper.requestSubMedia(getSceneMedia(), playingCode, success = {
                abCodeLiveData.postValue(abCode)
                latch?.countDown()
            }, error = { _, _ ->
                latch?.countDown()
                abCodeLiveData.postValue(abCode)
            })
        } else {
            // Every other code is published at once, uses up the first count, and clears subType.
            subType = ""
            abCodeLiveData.postValue(abCode)
            latch?.countDown()
        }
        requestSubscriptionProductList(false)

        // await blocks an IO thread rather than the main thread. The results are then posted to
        // LiveData so observers get them on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            latch?.await()
            queryRunning = false
            AILog.tag(logTag4).i("queryData finish")
            queryFinished.postValue(true)
            dismissLoading.postValue(false)
        }

    }


    var queryFinished = MutableLiveData<Boolean>()

    fun onClickRestore() = restorePurchases()

    fun initBilling(activity: Activity) = initSubViewModel(activity)

    /**
     * Resets both result flags and lists before querying, so results left from an earlier restore
     * cannot satisfy companion's check.
     */
    fun restorePurchases() {
        AILog.tag(logTag4).i("begin restore and begin query has purchase product list")
        showLoading.postValue("")
        hasPurchaseResult = false
        hasHistoryResult = false
        restoredPurchases = null
        historyPurchases = null

        // Queries current subscription purchases. On failure it only shows the message and clears
        // loading, and companion is never reached.
        buySdk?.queryPurchases(AppGlobal.context, BuyType.SUB, true, object : HistoryCallback {
            override fun onSuccess(result: List<PurchaseRecord>?) {
                AILog.tag(logTag4).i("query has purchase product list success")
                hasPurchaseResult = true
                restoredPurchases = result
                companion(this@SubViewModel)
            }

            override fun onFailure(errorCode: Int, errorMessage: String?) {
                AILog.tag(logTag4).i("no purchases to restore errorCode:$errorCode, msg:$errorMessage")
                showErrorMsg("no purchases to restore")
                dismissLoading.postValue(false)
            }
        })

        // Queries in-app purchase history, which becomes the second half of companion's receipts.
        buySdk?.queryHistory(AppGlobal.context, BuyType.IN_APP, true, object : ConsumeCallback {
            override fun onSuccess(result: List<HistoryRecord>?) {
                hasHistoryResult = true
                historyPurchases = result
                companion(this@SubViewModel)
            }

            override fun onFailure(errorCode: Int, errorMessage: String?) {
                AILog.tag(logTag4).i("no history to restore errorCode:$errorCode, msg:$errorMessage")
                showErrorMsg("no purchases to restore")
                dismissLoading.postValue(false)
            }
        })
    }

    override fun onBuyPageShow(productId: String) {
        AnalyticsTracker.track("SubsConnGoogle", buildLogParams(productId))
    }

    override fun onOrderStart(productCode: String?) {
        AnalyticsTracker.track("SubsCrtOrd", buildLogParams(productCode))
    }

    override fun onCreateOrderFailed(productId: String, errorCode: Int, errorMsg: String?) {
        AnalyticsTracker.track("SubsCrtOrdRspFail", buildLogParams(productId).also {
            it["ErrCode"] = errorCode
            it["ErrMsg"] = errorMsg
        })
    }

    override fun onOrderCreated(productId: String) {
        AnalyticsTracker.track("SubsCrtOrdRspSucc", buildLogParams(productId))
    }

    override fun onPurchaseRecorded(productCode: String?, googleOrderId: String?) {
        AnalyticsTracker.track("SubConnGoogleCsmTry", buildLogParams(productCode).also {
            it["Gpa"] = googleOrderId
        })
    }

    /**
     * In this event "first" carries the Google order id and "Gpa" carries asOrderId.
     */
    override fun onConsumeSuccess(productId: String, googleOrderId: String?, asOrderId: String?) {
        AnalyticsTracker.track("SubsConnGoogleCsmSucc", buildLogParams(productId).also {
            it["first"] = googleOrderId
            it["Gpa"] = asOrderId
        })
    }

    override fun onConsumeFailed(productId: String, googleOrderId: String?, asOrderId: String?, errorCode: Int, errorMsg: String?) {
        AnalyticsTracker.track("SubsConnGoogleCsmFail", buildLogParams(productId).also {
            it["first"] = googleOrderId
            it["Gpa"] = asOrderId
            it["ErrCode"] = errorCode
            it["ErrMsg"] = errorMsg
        })
    }

    override fun onDeliverStart(productId: String?, googleOrderId: String?) {
        AnalyticsTracker.track("SubsDevliver", buildLogParams(productId).also {
            it["Gpa"] = googleOrderId
        })
    }

    override fun onDeliverSuccess(productId: String, googleOrderId: String?) {
        AnalyticsTracker.track("SubsDevliverSucc", buildLogParams(productId).also {
            it["Gpa"] = googleOrderId
        })
    }

    override fun onDeliverFailed(productId: String, googleOrderId: String?, errorCode: Int, errorMsg: String?) {
        AnalyticsTracker.track("SubsDevliverFail", buildLogParams(productId).also {
            it["Gpa"] = googleOrderId
            it["ErrCode"] = errorCode
            it["ErrMsg"] = errorMsg
        })
    }

    override fun onVerifyStart(productId: String?, googleOrderId: String?) {
        AnalyticsTracker.track("PurchaseVerify", buildLogParams(productId).also {
            it["Gpa"] = googleOrderId
        })
    }

    override fun onVerifyFailed(productId: String, googleOrderId: String?, errorCode: Int, errorMsg: String?) {
        AnalyticsTracker.track("PurchaseVerifyFail", buildLogParams(productId).also {
            it["Gpa"] = googleOrderId
            it["ErrCode"] = errorCode
            it["ErrMsg"] = errorMsg
        })
    }

    override fun onVerifySuccess(productId: String, googleOrderId: String?) {
        AnalyticsTracker.track("PurchaseVerifySucc", buildLogParams(productId).also {
            it["Gpa"] = googleOrderId
        })
    }

    override fun onBuyCancelled(productId: String) {
        AnalyticsTracker.track("SubsConnGoogleRspCancel", buildLogParams(productId))
    }

    override fun onPaymentFailed(productId: String, errorCode: Int, errorMsg: String?) {
        AnalyticsTracker.track("SubsConnGoogleRspFail", buildLogParams(productId).also {
            it["ErrCode"] = errorCode
            it["ErrMsg"] = errorMsg
        })
    }

    override fun onPayFinished(productId: String, googleOrderId: String?) {
        AnalyticsTracker.track("SubsConnGoogleRspSucc", buildLogParams(productId).also {
            it["Gpa"] = googleOrderId
        })
    }


    override fun onInitFailed(errorCode: Int, errorMsg: String?) {
        AnalyticsTracker.trackPairs("SubGoogleInitFail",
            "From" to lastProductId, "type" to subType,
            "ErrCode" to errorCode, "ErrMsg" to errorMsg)
    }

    override fun onQueryProductsFailed(errorCode: Int, errorMsg: String?) {
        AnalyticsTracker.trackPairs("SubGoogleSkuFail", "From" to lastProductId, "type" to subType,
            "ErrCode" to errorCode, "ErrMsg" to errorMsg)
    }

    /**
     * Describes how a new subscription replaces the user's current one. The current id is the
     * first entry of the user's product list, or empty when nothing is paid. The result is null
     * unless SubHelper knows both products. If the new product's expiration is no greater than the
     * current one, for example 1 against 12, the mode is immediate with prorated price. A longer
     * new expiration keeps immediate with full price. The replace token comes from productCache
     * and is empty when no cached purchase matches.
     */
    override fun getBuyInfo(productId: String): UpgradeInfo? {
        var upgradeInfo: UpgradeInfo? = null
        val oldProductId = if (AppGlobal.hasPaidProduct()) AppGlobal.userInfo.productList!![0].productId else ""

        val curProduct = SubHelper.getSubscriptionProduct(oldProductId)
        val newProduct = SubHelper.getSubscriptionProduct(productId)
        if (curProduct != null && newProduct != null) {
            var upgradeMode = UpgradeMode.IMMEDIATE_AND_CHARGE_FULL_PRICE.getValue()
            var oldPurchase : PurchaseRecord? = null
            if (newProduct.expiration <= curProduct.expiration) {
                upgradeMode = UpgradeMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE.getValue()
            }
            if (SubHelper.productCache.isNotEmpty()) {
                if (!oldProductId.isNullOrBlank()) {
                    oldPurchase = SubHelper.productCache.getOrDefault(oldProductId, null)
                }
            }
            upgradeInfo = UpgradeInfo()
            upgradeInfo.upgradeMode = upgradeMode
            upgradeInfo.replacePurchaseToken = oldPurchase?.purchaseToken ?: ""
            AILog.tag(logTag4).i("lastProduct upgradeMode $upgradeMode")
        }
        return upgradeInfo
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Log.d(logTag4, "onCreate")
    }

    override fun onResume(owner: LifecycleOwner) {
        // Naming DefaultLifecycleObserver picks the interface's default body as the one that runs.
        super<DefaultLifecycleObserver>.onResume(owner)
        Log.d(logTag4, "onResume")
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
        Log.d(logTag4, "onPause")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
        Log.d(logTag4, "onDestroy")
    }

}
