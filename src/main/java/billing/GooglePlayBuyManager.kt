/*
 * Implements the BuyPlatform purchase flow on the Google Play Billing library: it queries product
 * details, launches purchases, consumes or acknowledges them, and reads current purchases and
 * purchase history. Each public entry point runs its Impl method at once when serviceConnected is
 * true; otherwise it either defers that method into a ConnectCallback passed to connectService or
 * fails with -2. connectService builds one shared BillingClient lazily, queues callbacks in
 * connectListeners and uses connectInProgress to avoid starting a second connection while one is
 * pending. Results arrive asynchronously through handler objects that receive this manager, and
 * purchases are launched from product data held in productMap, so a product id must be in that map
 * before buyProduct can succeed.
 */
package billing

import ai.spark.net.buy.SparkBuySdk
import ai.spark.net.buy.define.BuySuccessResult
import ai.spark.net.buy.define.BuyType
import ai.spark.net.buy.define.SparkProductBean
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import callbacks.AcknowledgeCallback
import callbacks.ConnectCallback
import callbacks.ConsumeCallback
import callbacks.HistoryCallback
import callbacks.SkuDetailsCallback
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.example.aiart.ui.video.PurchasesUpdatedHandler
import com.example.loglib.AILog
import platform.BuyPlatform
import upgrade.UpgradeInfo
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

class GooglePlayBuyManager : BuyPlatform {

    override fun getSdk(): SparkBuySdk {
        return SparkBuySdk.GOOGLE_PLAY
    }

    /**
     * Single client shared by every call; connectService creates it only when it is null, so later
     * calls reuse the same instance and its purchases listener.
     */
    var billingClient: BillingClient? = null
    /**
     * Gate read by every entry point and Impl method; when false they either connect first or fail
     * with -2, and consumePurchase and launchPurchaseFlow always fail rather than connect.
     */
    var serviceConnected = false
    /**
     * Only read here, in the consumePurchase log line.
     */
    var confirmRetryTimes = 0

    /**
     * Queries purchase history for buyType; when disconnected and needConnect is true, the query
     * runs from the queued ConnectCallback's onConnected, and a connect failure is forwarded to
     * callback.onFail with its own code and message.
     */
    override fun queryHistoryWithConnect(
        context: Context,
        buyType: BuyType,
        needConnect: Boolean,
        callback: ConsumeCallback?
    ) {
        if (!serviceConnected) {
            if (needConnect) {
                connectService(context, object : ConnectCallback {

                    override fun onConnected() {
                        queryHistoryImpl(buyType, callback)
                    }

                    override fun onConnectFail(error: Int, message: String) {
                        callback?.onFail(error, message)
                    }
                })
            } else {
                // -2 is the code used throughout this class for a missing or disconnected client.
                callback?.onFail(
                    -2,
                    "queryHistoryRecord  billingclient is null or service not connected"
                )
            }
        } else {
            queryHistoryImpl(buyType, callback)
        }
    }

    /**
     * Finishes a purchase by its token: IN_APP purchases are consumed, every other buyType is
     * acknowledged, and the outcome is left to the response handler, which gets this manager, the
     * result record and the original arguments.
     */
    override fun consumePurchase(
        buyType: BuyType,
        productId: String,
        purchaseToken: String,
        orderId: String?,
        callback: AcknowledgeCallback?
    ) {
        val logTag = "logSubGoogle"
        val buyTypename = buyType.name
        AILog.tag(logTag)
            .i("consumePurchase buyType:$buyTypename, productId:$productId, token:$purchaseToken, orderId:$orderId mConfirmRetryTimes:${confirmRetryTimes}")
        // Unlike the query entry points, this method never connects on its own, so callers must
        // connect before consuming.
        if (billingClient == null || !serviceConnected) {
            AILog.tag("logSubGoogle").i("The service was not initialized or disconnected")
            callback?.onFail(
                -2,
                "The service was not initialized or disconnected"
            )
            return
        }
        // A null orderId is stored as an empty string, so the record never holds null there.
        var sparkPurchaseRecord = BuySuccessResult()
        sparkPurchaseRecord.orderId = orderId ?: ""
        sparkPurchaseRecord.token = purchaseToken
        sparkPurchaseRecord.productId = productId
        sparkPurchaseRecord.buyType = buyType
        // Wrapped in a Ref.ObjectRef so the handler receives a holder for the record rather than
        // the record alone.
        val resultRef = Ref.ObjectRef<BuySuccessResult>().apply { element = sparkPurchaseRecord }
        // Consuming an in-app item lets it be bought again, which is why only IN_APP takes this
        // branch.
        if (buyType == BuyType.IN_APP) {
            val params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken)
                .build()
            billingClient?.consumeAsync(params, ConsumeResponseHandler(
                this,
                resultRef, callback, buyType, productId, purchaseToken, orderId
            )
            )
        } else {
            // Subscriptions are acknowledged instead of consumed
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken)
                .build()
            billingClient?.acknowledgePurchase(params, AcknowledgeResponseHandler(
                this,
                resultRef, buyType, callback, productId, purchaseToken, orderId
            )
            )
        }
    }

    /**
     * Buy type of the most recent launch attempt; set in launchPurchaseFlow whether or not the
     * launch response was OK.
     */
    var lastBuyType: BuyType? = null

    /**
     * Returns product beans for skuIds, first trying productMap when useCache is true and falling
     * back to a live query, which may need a connection first.
     */
    override fun querySkuDetailsWithConnect(
        context: Context,
        buyType: BuyType,
        skuIds: List<String>,
        connect: Boolean,
        useCache: Boolean,
        skuCallback: SkuDetailsCallback?
    ) {
        AILog.tag("logSubGoogle").i("querySkuDetails mIsServiceConnected:$serviceConnected")
        if (useCache) {
            val result = ArrayList<SparkProductBean>()
            for (productId in skuIds) {
                var innerProductInfo = productMap[productId]
                innerProductInfo?.let {
                    val productInfo = innerProductInfo!!.productBean
                    result.add(productInfo)
                }
            }
            // The cache is used only when every id was found: for ids [a, b] with only a cached,
            // the sizes are 1 and 2, so the live query runs; an empty skuIds gives size 0 and also
            // falls through.
            if (result.size > 0 && result.size == skuIds.size) {
                skuCallback?.onSuccess(result)
                return
            }
        }
        // Reached on a cache miss or when useCache is false; the same connect-or-fail pattern as
        // the other entry points.
        if (!serviceConnected) {
            if (connect) {
                connectService(context, object : ConnectCallback {

                    override fun onConnected() {
                        querySkuDetailsImpl(skuIds, buyType, skuCallback)
                    }

                    override fun onConnectFail(error: Int, message: String) {
                        skuCallback?.onFail(error, message)
                    }
                })
            } else {
                skuCallback?.onFail(
                    -2,
                    "querySkuDetails  billingclient is null or service not connected"
                )
            }
        } else {
            querySkuDetailsImpl(skuIds, buyType, skuCallback)
        }
    }

    override fun queryPurchasesWithConnect(
        context: Context,
        buyType: BuyType,
        connect: Boolean,
        callback: HistoryCallback?
    ) {
        if (!serviceConnected) {
            if (connect) {
                connectService(context, object : ConnectCallback {

                    override fun onConnected() {
                        queryPurchasesImpl(buyType, callback)
                    }

                    override fun onConnectFail(error: Int, message: String) {
                        callback?.onFail(
                            error, message
                        )
                    }
                })
            } else {
                callback?.onFail(
                    -2,
                    "queryHasPurchases  billingclient is null or service not connected"
                )
            }
        } else {
            queryPurchasesImpl(buyType, callback)
        }
    }

    /**
     * True from the moment startConnection is called; while it is true, further connectService
     * calls only queue their listener.
     */
    var connectInProgress = false
    /**
     * Pending ConnectCallbacks; a copy-on-write list, so iteration works on a snapshot even if
     * another call adds to it meanwhile.
     */
    var connectListeners: CopyOnWriteArrayList<ConnectCallback?> = CopyOnWriteArrayList()


    /**
     * Creates the client on first use, queues listener, then either starts a connection or, when
     * already connected, notifies and clears every queued listener.
     */
    override fun connectService(context: Context, listener: ConnectCallback?) {
        if (billingClient == null) {
            AILog.tag("logSubGoogle")
                .i("initService not init  and service connected :$serviceConnected")
            // The purchases listener gets this manager, so purchase updates from the launched flow
            // come back through it.
            val purchaseListener = PurchasesUpdatedHandler(this)
            billingClient =
                BillingClient.newBuilder(context).setListener(purchaseListener)
                    .enablePendingPurchases().build()
        } else {
            AILog.tag("logSubGoogle")
                .i("initService has init and service connected :$serviceConnected")
        }

        // Added before any check, including a null listener and the already-connected case.
        connectListeners.add(listener)

        if (!serviceConnected) {
            // A connection is already being started, so this listener waits in the queue instead
            // of starting a second one.
            if (connectInProgress) {
                return
            }
            AILog.tag("logSubGoogle").i("begin startServiceConnection")
            connectInProgress = true
            val mBillingClient = billingClient
            if (null != mBillingClient) {
                // BillingConnectionListener gets this manager, so the connection outcome is
                // handled with access to serviceConnected and the queued listeners.
                mBillingClient.startConnection(BillingConnectionListener(this))
            } else {
                listener?.onConnectFail(
                    -1, "mBillingClient is null"
                )
            }

        } else {
            // Every queued listener, including ones left from earlier calls, is told onConnected
            // before the queue is cleared.
            val iterator: Iterator<ConnectCallback?> = connectListeners.iterator()
            while (iterator.hasNext()) {
                val connectListener = iterator.next()
                connectListener?.onConnected()
            }
            connectListeners.clear()
        }
    }

    /**
     * Starts a purchase for productId, connecting first when needConnect is true and the service
     * is down; the product must already be in productMap or launchPurchaseFlow fails with -2.
     */
    override fun buyProduct(
        activity: Activity,
        buyType: BuyType,
        productId: String,
        upgradeInfo: UpgradeInfo?,
        needConnect: Boolean,
        callback: AcknowledgeCallback?
    ) {
        if (!serviceConnected) {
            if (needConnect) {
                connectService(activity, object : ConnectCallback {

                    override fun onConnected() {
                        launchPurchaseFlow(activity, buyType, productId, upgradeInfo, callback)
                    }

                    override fun onConnectFail(error: Int, message: String) {
                        callback?.onFail(error, message)
                    }
                })
            } else {
                callback?.onFail(
                    -2,
                    "querySkuDetails  billingclient is null or service not connected"
                )
            }
        } else {
            launchPurchaseFlow(activity, buyType, productId, upgradeInfo, callback)
        }
    }

    /**
     * Callback of the most recent launch attempt; stored after launchBillingFlow returns, whatever
     * its response code.
     */
    var buyCallback: AcknowledgeCallback? = null

    /**
     * Product data keyed by product id, in insertion order; read by the cache path of
     * querySkuDetailsWithConnect and by launchPurchaseFlow.
     */
    var productMap: MutableMap<String, GpProductBean> = LinkedHashMap()


    /**
     * Formats a BillingResult for logs, e.g. code 7 with message "owned" gives "responseCode:7
     * debugMessage:owned"; the message part is left out when empty, and any exception yields an
     * empty string.
     */
    fun describeResult(billingResult: BillingResult): String {
        return try {
            val stringBuilder = StringBuilder()

            stringBuilder.append("responseCode:")
            stringBuilder.append(billingResult.responseCode)
            if (!TextUtils.isEmpty(billingResult.debugMessage)) {
                stringBuilder.append(" debugMessage:")
                stringBuilder.append(billingResult.debugMessage)
            }
            stringBuilder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Overwritten on every launchPurchaseFlow call; the query Impl methods use their own local
     * value instead.
     */
    var productType = BillingClient.ProductType.SUBS


    /**
     * Builds and launches the Play purchase screen from the cached productMap entry, choosing the
     * ProductDetails API when it is supported and the entry has productDetails, and the older
     * SkuDetails API otherwise.
     */
    fun launchPurchaseFlow(
        activity: Activity,
        buyType: BuyType,
        productId: String,
        upgradeInfo: UpgradeInfo?,
        callback: AcknowledgeCallback?
    ) {
        if (billingClient == null || !serviceConnected) {
            AILog.tag("logSubGoogle").i("The service was not initialized or disconnected")
            callback?.onFail(
                -2,
                "The service was not initialized or disconnected"
            )
            return
        }
        val productInfo = productMap[productId]
        if (productInfo == null) {
            AILog.tag("logSubGoogle")
                .i("buyProductImpl No valid product information was found at the time of payment")
            callback?.onFail(
                -2,
                "buyProduct  No valid product information was found at the time of payment"
            )
            return
        }
        // IN_APP maps to INAPP; every other buyType is treated as a subscription.
        productType =
            if (BuyType.IN_APP === buyType) BillingClient.ProductType.INAPP else BillingClient.ProductType.SUBS
        try {
            val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
            // Both conditions are needed: the feature check covers the installed Play version and
            // the null check covers entries built only from SkuDetails.
            if (isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS) && productInfo.productDetails != null) {
                var offerToken: String? = null
                if (productType == BillingClient.ProductType.SUBS) {
                    if (productInfo.productDetails?.subscriptionOfferDetails != null) {
                        val offerList: List<ProductDetails.SubscriptionOfferDetails> =
                            productInfo.productDetails!!.subscriptionOfferDetails!!
                        if (offerList.isEmpty()) {
                            AILog.tag("logSubGoogle")
                                .i("run:  Payment details are incomplete  and offer is null")
                            callback?.onFail(
                                -4,
                                "Payment details are incomplete  and offer is null"
                            )
                            return
                        }
                        // The first offer is always chosen; with two offers listed, offerList[0]'s
                        // token is used and the other is ignored.
                        offerToken = offerList[0].offerToken
                    } else {
                        AILog.tag("logSubGoogle")
                            .i("run:  Payment details are incomplete  and offer is null")
                        callback?.onFail(
                            -4,
                            "Payment details are incomplete  and offer is null"
                        )
                        return
                    }
                }
                val qProductParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(
                    productInfo.productDetails!!
                )
                // Only set for subscriptions; for in-app products offerToken stays null and the
                // params carry the product details alone.
                if (offerToken != null) {
                    qProductParams.setOfferToken(offerToken)
                }
                val productParamsList: List<BillingFlowParams.ProductDetailsParams> =
                    arrayListOf<BillingFlowParams.ProductDetailsParams>(qProductParams.build())
                billingFlowParamsBuilder.setProductDetailsParamsList(productParamsList)
            } else {
                // When skuDetails is also null, no product list is set on the builder before the
                // launch.
                val skuDetails = productInfo.skuDetails
                if (null != skuDetails) {
                    val skuDetailsList = ArrayList<SkuDetails>()
                    skuDetailsList.add(skuDetails)
                    billingFlowParamsBuilder.setSkuDetailsList(skuDetailsList)
                }
            }

            // A non-empty oldPurchaseToken turns the launch into a subscription change that
            // replaces the old purchase.
            if (!TextUtils.isEmpty(upgradeInfo?.oldPurchaseToken)
            ) {
                val oldToken: String = upgradeInfo!!.oldPurchaseToken!!
                val extraParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()

                /**
                 * Sets the purchase token of the old subscription.
                 */
                extraParams.setOldPurchaseToken(oldToken)

                val replacementMode = upgradeInfo.upgradeMode
                // upgradeMode is passed through unchanged as the proration mode.
                extraParams.setReplaceProrationMode(replacementMode)
                billingFlowParamsBuilder.setSubscriptionUpdateParams(extraParams.build())
                AILog.tag("logSubGoogle")
                    .i("upgrade product  upgradeMode:" + upgradeInfo.upgradeMode + " token:" + oldToken)
            }

            val launchInner = billingClient?.launchBillingFlow(
                activity,
                billingFlowParamsBuilder.build()
            )
            AILog.tag("logSubGoogle").i(
                "initiatePurchaseFlowSubs ${launchInner?.responseCode} ${launchInner?.debugMessage}"
            )
            // Saved after the launch so later purchase results can be routed back to the callback
            // of this attempt.
            this.buyCallback = callback
            this.lastBuyType = buyType
            // Only an OK launch calls onLaunched; a non-OK code is logged but does not call onFail
            // here.
            if (launchInner?.responseCode == BillingClient.BillingResponseCode.OK) {
                callback?.onLaunched()
            }
        } catch (ex: Exception) {
            // Any exception while building or launching is reported as -4 with its message, or a
            // fixed text when the message is null.
            ex.printStackTrace()
            callback?.onFail(
                -4,
                ex.message ?: "A location exception occurred during payment"
            )
        }
    }

    /**
     * Returns the first product id of the purchase, or an empty string when it lists none.
     */
    fun getFirstSku(purchase: Purchase): String {
        val skus: List<String> = purchase.products
        return if (skus.isNotEmpty()) {
            skus[0]
        } else ""
    }


    /**
     * Returns false when there is no client; otherwise true only when the Play response code is 0,
     * which is BillingResponseCode.OK.
     */
    fun isFeatureSupported(@BillingClient.FeatureType featureType: String): Boolean {
        val client = billingClient
        if (client == null) {
            Log.d(
                "logSubGoogle",
                "run:  isFeatureSupported mBillingClient is null , return false"
            )
            return false
        }
        val billingResult: BillingResult = client.isFeatureSupported(featureType)
        if (billingResult.responseCode != 0) {
            AILog.tag("logSubGoogle").i("isFeatureSupported $featureType false")
        } else {
            AILog.tag("logSubGoogle").i("isFeatureSupported $featureType true")
        }
        return billingResult.responseCode == 0
    }


    /**
     * Log text for a purchase; purchaseTime is formatted as yyyy-MM-dd HH:mm:ss in the device's
     * default locale and time zone, and null input or any exception gives an empty string.
     */
    fun purchaseToString(purchase: Purchase?): String {
        return if (null == purchase) "" else try {
            StringBuilder().append("sku:").append(getFirstSku(purchase))
                .append(" isAcknowledged:").append(purchase.isAcknowledged)
                .append(" purchasesState:").append(purchase.purchaseState)
                .append(" purchasesState:").append(purchase.purchaseState)
                .append(" orderId:").append(purchase.orderId)
                .append(" DeveloperPayload:")
                .append(purchase.developerPayload)
                .append(" purchasesTime:")
                .append(
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault()
                    ).format(purchase.purchaseTime)
                )
                .append(" isAutoRenewing:").append(purchase.isAutoRenewing)
                .append(" products:").append(purchase.products)
                .append(" quantity:").append(purchase.quantity)
                .append(" signature:").append(purchase.signature).append(" purchaseToken:")
                .append(purchase.purchaseToken)
                .toString()

        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }

    /**
     * Starts an async query of the purchases Play currently reports as owned for the product type
     * of buyType; results go to QueryPurchasesHandler with the product type in a Ref holder.
     */
    fun queryPurchasesImpl(buyType: BuyType, callback: HistoryCallback?) {
        if (billingClient == null || !serviceConnected) {
            AILog.tag("logSubGoogle").i("The service was not initialized or disconnected")
            callback?.onFail(
                -2,
                "The service was not initialized or disconnected"
            )
            return
        }
        // Local value that shadows the productType field, so this query does not change what
        // launchPurchaseFlow stored.
        val productType =
            if (BuyType.IN_APP === buyType) BillingClient.ProductType.INAPP else BillingClient.ProductType.SUBS
        AILog.tag("logSubGoogle").i("begin queryPurchases")
        val params = QueryPurchasesParams.newBuilder().setProductType(productType)
            .build()
        billingClient?.queryPurchasesAsync(params,
            QueryPurchasesHandler(
                this,
                Ref.ObjectRef<String>().apply { element = productType }, buyType, callback
            )
        )
    }


    /**
     * Same flow as queryPurchasesImpl but queries purchase history, including purchases that are
     * no longer owned, and hands results to QueryHistoryHandler.
     */
    fun queryHistoryImpl(buyType: BuyType, callback: ConsumeCallback?) {
        if (billingClient == null || !serviceConnected) {
            AILog.tag("logSubGoogle").i("The service was not initialized or disconnected")
            callback?.onFail(
                -2,
                "The service was not initialized or disconnected"
            )
            return
        }
        val productType =
            if (BuyType.IN_APP === buyType) BillingClient.ProductType.INAPP else BillingClient.ProductType.SUBS
        AILog.tag("logSubGoogle").i("begin queryHistory")
        val params = QueryPurchaseHistoryParams.newBuilder().setProductType(productType)
            .build()
        billingClient?.queryPurchaseHistoryAsync(params,
            QueryHistoryHandler(
                this,
                Ref.ObjectRef<String>().apply { element = productType }, buyType, callback
            )
        )
    }

    /**
     * Returns false after calling onFail when skuIds is null or empty (-1) or the service is down
     * (-2); returns true once an async query has been sent, before any result arrives.
     */
    fun querySkuDetailsImpl(
        skuIds: List<String>?,
        buyType: BuyType,
        skuCallback: SkuDetailsCallback?
    ): Boolean {
        if (skuIds.isNullOrEmpty()) {
            AILog.tag("logSubGoogle").i("querySkuDetails param error")
            skuCallback?.onFail(
                -1, "querySkuDetails  sku ids is empty"
            )
            return false
        }
        if (billingClient == null || !serviceConnected) {
            AILog.tag("logSubGoogle").i("querySkuDetails  billingclient is null or service not connected")
            AILog.tag("logSubGoogle").i("The service was not initialized or disconnected")
            skuCallback?.onFail(
                -2,
                "The service was not initialized or disconnected"
            )
            return false
        }
        val productType =
            if (BuyType.IN_APP === buyType) BillingClient.ProductType.INAPP else BillingClient.ProductType.SUBS
        // Every id is sent with the same product type, so one call cannot mix in-app products and
        // subscriptions.
        if (isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)) {
            val productList = ArrayList<QueryProductDetailsParams.Product>()
            for (id in skuIds) {
                val product: QueryProductDetailsParams.Product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(productType)
                    .build()
                productList.add(product)
            }
            val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
            Log.d("logSubGoogle", Arrays.toString(skuIds.toTypedArray()))
            billingClient?.queryProductDetailsAsync(params,
                SkuDetailsHandler(
                    this,
                    skuCallback
                )
            )
        } else {
            val params = SkuDetailsParams.newBuilder().setSkusList(skuIds).setType(productType)
                .build()
            Log.d("logSubGoogle", Arrays.toString(skuIds.toTypedArray()))
            // Older SkuDetails API for Play versions without product details support.
            billingClient?.querySkuDetailsAsync(params,
                SkuDetailsResponseListener { result: BillingResult, details: MutableList<SkuDetails>? ->
                    Log.d("logSubGoogle", result.responseCode.toString() + " ${result.debugMessage}")
                    val list = ArrayList<SparkProductBean>()
                    // Null details give an empty list, and onSuccess is still called whatever the
                    // response code, so a failed query reaches the caller as an empty success.
                    for (skuDetails in details.orEmpty()) {
                        // Each SkuDetails is wrapped in a GpProductBean, and only its productBean
                        // is passed on.
                        val sku_gp = GpProductBean()
                        sku_gp.skuDetails = skuDetails
                        list.add(sku_gp.productBean)
                    }
                    skuCallback?.onSuccess(list)
                })
        }
        return true
    }


}
