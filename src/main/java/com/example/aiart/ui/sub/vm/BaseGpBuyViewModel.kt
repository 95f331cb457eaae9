/*
 * Runs the Google Play purchase flow for the app's pay screens. It picks the buy platform, loads
 * product details, asks the server for an order, launches the store purchase and then has the
 * server verify and deliver what was bought. initSubViewModel must run first: it sets buySdk,
 * which every later store call goes through. createSubOrder and createPurchaseOrder store the
 * server's developerPayload in a shared field, and buyProduct's confirmation path reads that
 * field. Subscriptions then go through subDeliver, and one-time products go through verifyOncePay
 * and then purchaseDeliver. Each stage is reported to subclasses through the abstract on* hooks
 * and to the UI through LiveData, with pending deliveries kept in the "ai_art_sp" shared
 * preferences until the server confirms them.
 */
package com.example.aiart.ui.sub.vm

import ai.spark.net.buy.SparkBuySdk
import ai.spark.net.buy.define.BuySuccessResult
import ai.spark.net.buy.define.BuyType
import ai.spark.net.buy.define.SparkProductBean
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.lifecycle.MutableLiveData
import activitystack.ActivityStackHolder
import base.BaseViewModel
import buycallback.AcknowledgeCallback
import buycallback.ConnectCallback
import buycallback.HistoryCallback
import buycallback.SkuDetailsCallback
import buymodel.PurchaseRecord
import buymodel.UpgradeInfo
import buysdk.BuyPlatform
import com.ai.lib.adjust.AdJustHelper
import com.ai.lib.billing.SubExpiration
import com.ai.lib.billing.SubHelper
import com.ai.lib.model.Constants
import com.ai.lib.model.SubscriptionProductBean
import com.ai.lib.model.UnDeliverProduct
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.requestInScope
import com.ai.lib.network.server.api.requestNoDataInScope
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.SubCreateOrder
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.DeviceIdUtils
import com.ai.lib.utils.DeviceUtils
import com.example.aiart.R
import com.example.loglib.AILog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject
import tracking.EventTracker
import java.io.ByteArrayOutputStream
import java.net.NetworkInterface
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.ServiceLoader
import javax.crypto.Cipher

/**
 * Subclasses implement the on* hooks, which are called as each stage starts, succeeds or fails.
 * They may override getBuyInfo to pass upgrade data for subscriptions, and purchaseDeliver to
 * change how one-time products are delivered.
 */
abstract class BaseGpBuyViewModel : BaseViewModel() {
    /**
     * Tag for every AILog and Log call in this class; it is a var, so a subclass can give its own
     * screen a separate tag.
     */
    var logTag = "logSubBaseGpBuyViewModel"
    /**
     * Shared between the order and purchase steps: createSubOrder, createPurchaseOrder and
     * buyOncePayOrder set it, and buyProduct's confirmation path reads it with !!. A purchase is
     * therefore expected to follow one of those calls, not to be launched on its own.
     */
    var developerPayload: String? = null
    /**
     * The default returns null, so a subscription bought through createSubOrder(product) is
     * launched with no upgrade info unless a subclass supplies one for that product id.
     */
    open fun getBuyInfo(productId: String): UpgradeInfo? {
        return null
    }

    var subPageName = Constants.SUB_PAGE_NAME

    /**
     * Where the purchase page was opened from (a Constants.SUB_FROM_* value), and the category and
     * style that led there; the analytics events carry them.
     */
    var lastProductId: String? = null
    var lastReceipt: String? = null
    var lastErrorMsg: String? = null

    /**
     * Starts at -1 and is replaced by initSubViewModel, buyOncePayOrder or createPurchaseOrder. It
     * builds the preference key "unDeliverProduct$busType" and decides whether a verified one-time
     * purchase is delivered at once and how purchaseDeliver reports completion.
     */
    protected var busType = -1

    /**
     * queryGpProductList posts to this one when buyType is SUB and to inAppProductsLoaded for any
     * other type, true on success and false on an empty id list or an SDK error.
     */
    val subProductsLoaded: MutableLiveData<Boolean> = MutableLiveData()
    val inAppProductsLoaded: MutableLiveData<Boolean> = MutableLiveData()
    /** True once delivered (false or null when it failed); the Christmas pack delivers its album bean. */
    val deliverResult: MutableLiveData<Any?> = MutableLiveData()
    /** Whether the store connected, so products can be queried. */
    val billingInitialized: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Posted true once verifyOncePay succeeds, and false when it fails, for one-time purchases
     * only.
     */
    val verifyResult: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Keeps a confirmed subscription purchase in preferences under "unDeliverSub" so that delivery
     * can be retried if the server call does not finish; subDeliver removes the entry once the
     * server reports success. A new call overwrites the previous entry, because there is only one
     * key.
     */
    fun saveUnDeliver(
        productId: String?,
        productName: String,
        token: String?,
        orderId: String?,
        developerPayload: String
    ) {
        AILog.tag(logTag).i("saveUnDeliver")
        val unDeliverProduct = UnDeliverProduct().apply {
            this.payOrderId = orderId
            this.productId = productId
            this.productName = productName
            // A null purchase token is stored as an empty string rather than as a JSON null.
            this.subscriptionReceipt = token ?: ""
            this.developerPayload = developerPayload
        }
        // A serialization or storage failure is swallowed here, so the purchase flow that called
        // this goes on to subDeliver either way.
        try {
            val data = GsonBuilder().create().toJson(unDeliverProduct)
            val sp = AppGlobal.context
                .getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
            sp.edit().putString("unDeliverSub", data).apply()
        } catch (e: Exception) {
        }
        // The timestamp is written after the try block, so "unDeliverSubTime" is updated even when
        // the JSON write above threw.
        val time = System.currentTimeMillis()
        val sp = AppGlobal.context
            .getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
        sp.edit().putLong("unDeliverSubTime", time).apply()

    }


    /**
     * Null until initSubViewModel finds a matching platform. Every use goes through ?., so with no
     * platform, product queries and purchase launches make no store call and none of their
     * callbacks run.
     */
    var buySdk: BuyPlatform? = null

    /**
     * Records busType, selects the Google Play platform and connects it with the application
     * context; the connect result arrives later through billingInitialized.
     */
    fun initSubViewModel(activity: Activity?, busType: Int = -1) {
        Log.d(logTag, "initSubViewModel")
        this.busType = busType
        val sparkBuySdk = SparkBuySdk.GOOGLE_PLAY
        // The available buy SDKs are loaded once through ServiceLoader and cached
        var thirdPartyList: List<BuyPlatform>? = com.amazonaws.util.i_2.D
        if (thirdPartyList == null) {
            com.amazonaws.util.i_2.D = ArrayList()
            val iterator = ServiceLoader.load(BuyPlatform::class.java).iterator()
            try {
                while (iterator.hasNext()) {
                    com.amazonaws.util.i_2.D.add(iterator.next())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // D is already non-null at this point, even when nothing was loaded. A later call
            // therefore skips loading and gets an empty list, and buySdk stays null.
            thirdPartyList = if (com.amazonaws.util.i_2.D.isEmpty()) {
                Log.d("logSub", " There are currently no supported third-party sharing services")
                ArrayList()
            } else {
                com.amazonaws.util.i_2.D
            }
        }
        // Takes the first loaded platform whose sdkType is GOOGLE_PLAY, or null if none matches.
        val platform =
            thirdPartyList.find {
                it.sdkType == sparkBuySdk
            }
        buySdk = platform
        // buySdk is assigned before this check, so a null activity still records the platform, but
        // no connection is made and billingInitialized is not posted.
        if (activity == null || buySdk == null) return
        // The connect call only reports back through the callback: success posts true, and an
        // error posts false and forwards the code and message to onInitFailed.
        buySdk!!.connect(activity.applicationContext, object : ConnectCallback {
            override fun onConnected() {
                AILog.tag(logTag).i("init service success")
                billingInitialized.postValue(true)
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                AILog.tag(logTag)
                    .i("init service failed errorCode:" + errorCode + " " + "errorMsg:" + errorMsg)
                billingInitialized.postValue(false)
                onInitFailed(errorCode, errorMsg)
            }
        })
    }

    /**
     * Called with the store's code and message when connecting fails, right after
     * billingInitialized is posted false.
     */
    abstract fun onInitFailed(errorCode: Int, errorMsg: String?)

    /**
     * Called with code -1 when the id list is null or empty, and with the store's code when the
     * detail query fails.
     */
    abstract fun onQueryProductsFailed(errorCode: Int, errorMsg: String?)

    /**
     * For a new subscription the hooks fire in this order: onOrderStart, onOrderCreated,
     * onBuyPageShow, onPayFinished, onConsumeSuccess, onDeliverStart, then onDeliverSuccess or
     * onDeliverFailed. A one-time product runs onVerifyStart and onVerifySuccess or onVerifyFailed
     * between consume and delivery.
     */
    abstract fun onDeliverStart(productId: String?, gpaOrderId: String?)

    /**
     * Gets the server's order status as errorCode with an empty message when delivery returns a
     * non-success status, and the request's code and message when the request itself fails.
     */
    abstract fun onDeliverFailed(
        productId: String,
        gpaOrderId: String?,
        errorCode: Int,
        errorMsg: String?,
    )

    abstract fun onDeliverSuccess(productId: String, gpaOrderId: String?)

    /**
     * Called when the user closes the store page without paying.
     */
    abstract fun onBuyCancelled(productId: String)
    abstract fun onPaymentFailed(
        productId: String,
        errorCode: Int,
        errorMsg: String?
    )

    abstract fun onPayFinished(productId: String, orderId: String?)

    /**
     * Called only for one-time products, before the verifyOncePay request is sent.
     */
    abstract fun onVerifyStart(productId: String?, orderId: String?)
    abstract fun onVerifyFailed(
        productId: String,
        orderId: String?,
        errorCode: Int,
        errorMsg: String?
    )

    abstract fun onVerifySuccess(productId: String, orderId: String?)
    abstract fun onOrderCreated(productId: String)
    /**
     * Called only while history is replayed, for a purchase that was never acknowledged, just
     * before it is consumed.
     */
    abstract fun onPurchaseRecorded(productId: String?, token: String?)
    abstract fun onOrderStart(productId: String?)
    abstract fun onCreateOrderFailed(productId: String, errorCode: Int, errorMsg: String?)
    abstract fun onBuyPageShow(productId: String)
    /**
     * Every call shown here passes "YES" as the second argument.
     */
    abstract fun onConsumeSuccess(productId: String, s: String?, orderId: String?)
    abstract fun onConsumeFailed(
        productId: String,
        s: String?,
        orderId: String?,
        errorCode: Int,
        errorMsg: String?,
    )

    /** Buys a subscription product: an order first, then the store purchase. */
    fun subscribeProduct(product: SubscriptionProductBean) = createSubOrder(product)


    /**
     * Loads store details for the given ids into SubHelper.sparkProductMap. For subscriptions it
     * then checks purchase history, re-delivering purchases that were never acknowledged and
     * recording the acknowledged ones.
     */
    fun queryGpProductList(buyType: BuyType, productIdList: List<String>?) {
        AILog.tag(logTag).i("begin queryGpProductList " + productIdList)
        // A null or empty list fails at once with code -1, without contacting the store, and posts
        // false to the LiveData that matches buyType.
        if (productIdList.isNullOrEmpty()) {
            onQueryProductsFailed(-1, "The Product list is empty")
            dismissLoading.postValue(false)
            if (buyType == BuyType.SUB)
                subProductsLoaded.postValue(false)
            else
                inAppProductsLoaded.postValue(false)
            return
        }
        // If buySdk is null, neither callback runs, so no LiveData is posted and loading is not
        // dismissed by this method.
        buySdk?.querySkuDetails(
            AppGlobal.context,
            buyType,
            productIdList, true, true,
            object : SkuDetailsCallback {

                override fun onError(errorCode: Int, errorMsg: String?) {
                    onQueryProductsFailed(errorCode, errorMsg)
                    dismissLoading.postValue(false)
                    if (buyType == BuyType.SUB) {
                        subProductsLoaded.postValue(false)
                    }else{
                        inAppProductsLoaded.postValue(false)
                    }
                    AILog.tag(logTag).i("onQueryProductFailed  errorCode:${errorCode}" + "  errorMsg:${errorMsg}")
                }

                override fun onSuccess(productInfoList: MutableList<SparkProductBean>) {
                    AILog.tag(logTag)
                        .i("onQueryProductSuccess success:" + productInfoList.size)
                    // Each returned product is keyed by its productId, so a repeated id overwrites
                    // the earlier entry.
                    productInfoList.forEach {
                        SubHelper.sparkProductMap[it.productId] = it
                    }
                    dismissLoading.postValue(false)
                    if (buyType == BuyType.SUB) {
                        subProductsLoaded.postValue(true)
                    }else{
                        inAppProductsLoaded.postValue(true)
                    }
                    // Only subscription queries go on to the history check; in-app queries stop
                    // after posting inAppProductsLoaded.
                    if (buyType == BuyType.SUB) {
                        AILog.tag(logTag).i("begin restore and begin query has purchase product list")
                        buySdk?.queryPurchaseHistory(
                            AppGlobal.context,
                            buyType,
                            true,
                            object : HistoryCallback {
                                override fun onSuccess(purchases: MutableList<PurchaseRecord>) {
                                    AILog.tag(logTag)
                                        .i("query has purchase product list success  size: " + purchases.size);
                                    // This local list hides the method's productIdList parameter.
                                    // It collects every history record that has a non-null
                                    // productId, acknowledged or not, for the detail query at the
                                    // end.
                                    val productIdList = mutableListOf<String>()
                                    purchases.forEach {
                                        val productId = it.productId
                                        if (productId != null) {
                                            productIdList.add(productId)
                                            // A purchase that was paid but never acknowledged gets
                                            // a new server order, is consumed with its original
                                            // purchase token and is then sent to subDeliver.
                                            if (!it.isAcknowledged) {
                                                AILog.tag(logTag)
                                                    .i("has purchased but not acknowledged " + Gson().toJson(it))
                                                // The createSubOrder overload also sets the
                                                // developerPayload field, but this path uses the
                                                // payload from the order it returns. A failed order
                                                // is dropped here, because only a non-null order
                                                // continues.
                                                createSubOrder(productId) { subCreateOrder, value ->
                                                    if (subCreateOrder != null) {
                                                        val aiartDeveloperPayload =
                                                            subCreateOrder.aiartDeveloperPayload
                                                        AILog.tag(logTag)
                                                            .i(" begin consumeProduct " + Gson().toJson(it))
                                                        // The product id is read again from the record
                                                        // inside the lambda; the null-or-empty check makes
                                                        // it usable as a non-null String for the hooks
                                                        // below.
                                                        val productId = it.productId
                                                        if (!productId.isNullOrEmpty()) {
                                                            onPurchaseRecorded(
                                                                productId,
                                                                it.purchaseToken
                                                            )
                                                            buySdk?.consumePurchase(
                                                                BuyType.SUB,
                                                                productId,
                                                                it.purchaseToken,
                                                                it.orderId,
                                                                object : AcknowledgeCallback {
                                                                    override fun onBuyFinished(buySuccess: BuySuccessResult) {
                                                                        onPayFinished(
                                                                            productId,
                                                                            buySuccess.orderId
                                                                        )
                                                                        AILog.tag(logTag)
                                                                            .i("buyPayFinish " + buySuccess)
                                                                        showLoading.postValue("")
                                                                    }

                                                                    override fun onConsumeSuccess(
                                                                        buySuccessResult: BuySuccessResult
                                                                    ) {
                                                                        AILog.tag(logTag).i(
                                                                            "onConsumeResponse " +
                                                                                    " ${Gson().toJson(buySuccessResult)}"
                                                                        )
                                                                        // isConfirm decides the outcome: true runs consume
                                                                        // success and delivery, false reports
                                                                        // onConsumeFailed and shows the store's error code
                                                                        // and message.
                                                                        if (buySuccessResult.isConfirm) {
                                                                            onConsumeSuccess(
                                                                                productId,
                                                                                "YES",
                                                                                buySuccessResult.orderId
                                                                            )

                                                                            // This check always passes here, because the history
                                                                            // path only runs when buyType is SUB.
                                                                            if (buyType == BuyType.SUB) {
                                                                                // The new order's payload is passed with !!, and
                                                                                // isReDeliver is false, so subDeliver shows its
                                                                                // loading, toasts and error messages as for a fresh
                                                                                // purchase.
                                                                                subDeliver(
                                                                                    buySuccessResult.productId,
                                                                                    buySuccessResult.token,
                                                                                    buySuccessResult.orderId,
                                                                                    aiartDeveloperPayload!!,
                                                                                    false
                                                                                )
                                                                            }

                                                                            dismissLoading.postValue(
                                                                                false
                                                                            )
                                                                        } else {
                                                                            dismissLoading.postValue(
                                                                                false
                                                                            )
                                                                            onConsumeFailed(
                                                                                productId,
                                                                                "YES",
                                                                                buySuccessResult.orderId,
                                                                                buySuccessResult.errorCode,
                                                                                buySuccessResult.errorMsg
                                                                            )
                                                                            showErrorMsg("Acknowledge failed code:" + buySuccessResult.errorCode + " msg:" + buySuccessResult.errorMsg)
                                                                        }
                                                                    }

                                                                    override fun onBuyFailed(
                                                                        errorCode: Int,
                                                                        errorMsg: String
                                                                    ) {
                                                                        dismissLoading.postValue(
                                                                            false
                                                                        )
                                                                        AILog.tag(logTag)
                                                                            .i("Payment failure errorCode:${errorCode}" + "  errorMsg:${errorMsg}")
                                                                        showErrorMsg("Payment failure code:$errorCode msg:$errorMsg")
                                                                        onPaymentFailed(
                                                                            productId,
                                                                            errorCode,
                                                                            errorMsg
                                                                        )
                                                                    }

                                                                    override fun onBuyStarted() {
                                                                        dismissLoading.postValue(
                                                                            false
                                                                        )
                                                                        AILog.tag(logTag)
                                                                            .i("buyPageShow()")
                                                                        onBuyPageShow(productId)
                                                                    }

                                                                    override fun onBuyDismissed() {
                                                                        dismissLoading.postValue(
                                                                            false
                                                                        )
                                                                        AILog.tag(logTag)
                                                                            .i("buy cancel")
                                                                        onBuyCancelled(productId)
                                                                    }
                                                                })
                                                        }
                                                    }
                                                }
                                            } else {

                                                // Records that are already acknowledged need no
                                                // delivery; they are kept in
                                                // SubHelper.purchaseRecordMap. The "" fallback never
                                                // applies, because this branch only runs for a
                                                // non-null productId.
                                                AILog.tag(logTag)
                                                    .i("has purchased and has acknowledged " + Gson().toJson(it))
                                                SubHelper.purchaseRecordMap[it.productId ?: ""] = it
                                            }
                                        }
                                    }
                                    // Queries details again for every id in the history, with a
                                    // null callback, so the result is not handled in this class.
                                    if (productIdList.size > 0) {
                                        buySdk?.querySkuDetails(
                                            AppGlobal.context, BuyType.SUB,
                                            productIdList, false, true, null
                                        )
                                    }
                                }

                                // A history failure is only logged; subProductsLoaded has already
                                // been posted true by this time.
                                override fun onError(errorCode: Int, errorMsg: String?) {
                                    AILog.tag(logTag)
                                        .i("Failed to query the paid item information  errorCode:${errorCode}" + ", msg:${errorMsg}")
                                }
                            })
                    }
                }
            })
    }

    /**
     * Fetches the user's account from the server with the stored userId, which is an empty string
     * if none was saved. It then updates AppGlobal and the "userInfo" preference and reports the
     * outcome through deliverResult.
     */
    fun queryUserInfo() {
        requestInScope({
            AILog.tag(logTag).i("begin get user info")
            val builder = JsonRequestBody.ParamsBuilder()
            builder.putString(
                "userId",
                AppGlobal.context
                    .getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getString("userId", "")
            )
            val body = builder.build().toRequestBody()
            RequestServerApiInterface.api.queryUserInfo(body)
        }, {
            AILog.tag(logTag).i("get user success")
            val data = it
            Log.i("logUser", "data userId:" + data.uesrId + " ,productList:" + data.productList);
            AppGlobal.setUserInfo(data)
            val dataStr = GsonBuilder().create().toJson(data)
            AppGlobal.context
                .getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                .edit()
                .putString("userInfo", dataStr)
                .apply()
            // Both subDeliver and purchaseDeliver call this method after a successful delivery
            // (except for the Christmas photos type), so this true is what screens observe as
            // "delivered".
            deliverResult.postValue(true)
        }, { code, msg ->
            AILog.tag(logTag).i("get user failed code: " + code + ", msg: " + msg)
            // A failed refresh posts false, even when the delivery before it succeeded.
            deliverResult.postValue(false)
        }, false)
    }

    /*
     * 订阅发货
     * */
    fun subDeliver(
        productId: String,
        receipt: String,
        gpaOrderId: String?,
        developerPayLoad: String,
        isReDeliver: Boolean = false
    ) {
        // isReDeliver true runs quietly, with no loading, toast or error message. The history
        // replay passes false, and the buyProduct call uses the default, which is also false.
        if (!isReDeliver)
            showLoading.postValue("")
        onDeliverStart(productId, gpaOrderId)
        // The plain JSON body holds userId, payWay, deviceId, the purchase receipt, the developer
        // payload and appType; it is encrypted below and never sent as plain text.
        val json = JSONObject()
        json.put("userId", AppGlobal.getUserId())
        json.put("payWay", Constants.PAY_WAY_GOOGLE_PLAY)
        json.put("deviceId", DeviceIdUtils.getDeviceId())
        json.put("receipt", receipt)
        json.put("developerPayload", developerPayLoad)
        json.put("appType", Constants.APP_TYPE)
        val bd: String = json.toString()
        Log.d(logTag, "deliver $bd ")
        val bytes = bd.toByteArray()
        // A Base64 X.509 public key, parsed below into an RSA public key for KeyFactory;
        // createSubOrder uses the same key.
        val keyStr =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDq+Jpn3VH9stcbRLoL3Mbz/ZL9UMqiHSHv4JqcC2NBZs8pW63ZKp/85xwvYhv11ZE7+qOyPWmkMHQWjNwXtDReGyPmFpYfT531n0d3ZyuG9l5smd1zkGp3crFZxU9yG06XmGpxOPMO5fwNJFV75Es92EdGhcDIy8Gx5DHhpQRi7QIDAQAB"
        val decodeKey = Base64.decode(keyStr, Base64.DEFAULT)
        val publicKeySpec = X509EncodedKeySpec(decodeKey)
        val instance = KeyFactory.getInstance("RSA")
        val publicKey = instance.generatePublic(publicKeySpec)
        // In ECB mode each chunk is encrypted separately, and doFinal resets the cipher each time,
        // so the same instance can be reused for every chunk.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        // Chunk length for the plain text. A 300-byte body is encrypted as chunks of 117, 117 and
        // 66 bytes, and the resulting blocks are written one after another.
        val segmentSize = 117
        var offset = 0
        val totalSize = bytes.size
        val byteArrayOutputStream = ByteArrayOutputStream()
        var i = 0
        // size is the start of chunk i. The loop stops when nothing is left, so an empty body
        // gives an empty cipher text and no doFinal call at all.
        while (true) {
            val size = i * segmentSize
            val remainingSize = totalSize - size
            if (remainingSize <= 0) {
                break
            }
            // A full chunk is taken while more than segmentSize bytes remain; otherwise the rest
            // is taken. With exactly 234 bytes the second chunk takes the last 117 and the loop
            // ends on the next pass.
            val data: ByteArray = if (remainingSize > segmentSize) {
                cipher.doFinal(bytes, offset, segmentSize)
            } else {
                cipher.doFinal(bytes, offset, totalSize - size)
            }
            byteArrayOutputStream.write(data, 0, data.size)
            // i is incremented before the multiply, so offset becomes the start of the next chunk,
            // for example 117 after the first pass and 234 after the second.
            offset = ++i * segmentSize
        }
        val encryptedByteArray = byteArrayOutputStream.toByteArray()
        byteArrayOutputStream.close()
        // NO_WRAP keeps the Base64 text on one line, which is the form sent as aiartBd.
        val encodeData = Base64.encodeToString(encryptedByteArray, Base64.NO_WRAP)

        // The server receives only the domain id, the encrypted body, the pay way and the current
        // time; the receipt and payload travel only inside aiartBd.
        requestInScope({
            val params = JsonRequestBody.ParamsBuilder()
            params.putNumber("aiartDomainId", Constants.DOMAINID)
            params.putString("aiartBd", encodeData)
            params.putNumber("aiartPayWay", Constants.PAY_WAY_GOOGLE_PLAY)
            params.putNumber("aiartTimestamp", System.currentTimeMillis())
            val body = params.build().toRequestBody()
            RequestServerApiInterface.api.deliverSub(body)
        }, {
            AILog.tag(logTag).i("deliver success " + it.aiartOrderStatus);
            dismissLoading.postValue(false)
            // Only order status 8 counts as delivered. Any other status goes to onDeliverFailed,
            // with the status as its code and an empty message.
            if (it.aiartOrderStatus == 8) {
                queryUserInfo()
                // Removing "unDeliverSub" clears the pending entry that saveUnDeliver wrote, after
                // the server has confirmed delivery.
                AppGlobal.context.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                    .edit()
                    .remove("unDeliverSub")
                    .apply()
                onDeliverSuccess(productId, gpaOrderId)
                if (!isReDeliver)
                    toastMsg(AppGlobal.context.getString(R.string.sub_success))
            } else {
                onDeliverFailed(productId, gpaOrderId, it.aiartOrderStatus, "")
                if (!isReDeliver) {
                    showErrorMsg("deliver failed code:" + it.aiartOrderStatus)
                }
            }
        }, { errorCode, errorMsg ->
            Log.d(logTag, "deliver error $errorCode, $errorMsg")
            // Request failures report the code and message from the request; the toast shows only
            // the message.
            onDeliverFailed(productId, gpaOrderId, errorCode, errorMsg)
            dismissLoading.postValue(false)
            if (!isReDeliver)
                toastMsg("msg:$errorMsg")
        }, !isReDeliver)
    }

    /**
     * Launches the store purchase on the activity now on top of the stack. If there is none, it
     * dismisses loading and returns without calling any hook.
     */
    fun buyProduct(buyType: BuyType, upgradeInfo: UpgradeInfo?, productId: String, productName: String) {
        val context = ActivityStackHolder.INSTANCE.currentActivity
        if (context == null) {
            AILog.tag(logTag).i("buyProduct activity is null")
            dismissLoading.postValue(false)
            return
        }
        AILog.tag(logTag).i("performSubs begin productname:" + productName)
        // The checkout event is tracked before launchPurchase, so it is sent even when buySdk is
        // null and no store page opens.
        AILog.tag("logAdjust").i("adj_initiated_checkout ejz9b8")
        AdJustHelper.trackEvent("ejz9b8", null)

        buySdk?.launchPurchase(
            context,
            buyType,
            productId,
            upgradeInfo, true,
            object : AcknowledgeCallback {
                override fun onBuyStarted() {
                    dismissLoading.postValue(false)
                    AILog.tag(logTag).i("buyPageShow()")
                    onBuyPageShow(productId)
                }

                // Payment is done but not yet confirmed. Loading is shown here and dismissed later
                // by the confirmation, verify or delivery callbacks.
                override fun onBuyFinished(buySuccess: BuySuccessResult) {
                    AILog.tag(logTag).i("buyPayFinish")
                    showLoading.postValue("")
                    onPayFinished(productId, buySuccess.orderId)
                }

                override fun onConsumeSuccess(buySuccessResult: BuySuccessResult) {
                    AILog.tag(logTag).i("buy success:" + Gson().toJson(buySuccessResult))
                    // isConfirm false ends the purchase with onConsumeFailed and an error message;
                    // no attribution event, verify request or delivery is sent.
                    if (buySuccessResult.isConfirm) {
                        onConsumeSuccess(
                            productId,
                            "YES",
                            buySuccessResult.orderId
                        )
                        // Attribution errors are caught and tracked as commitAdjustErrorEvent, so
                        // they cannot stop delivery of a paid purchase.
                        try {
                            reportAdjustPurchase(buyType, productId)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AILog.tag(logTag).i("commit adjust error $e")
                            EventTracker.trackEvent("commitAdjustErrorEvent", "info" to e.toString())
                        }
                        // A subscription is first saved as pending and then delivered. A failure
                        // to save is tracked as saveInfoErrorEvent and does not stop subDeliver.
                        if (buyType == BuyType.SUB) {
                            try {
                                saveUnDeliver(
                                    buySuccessResult.productId,
                                    productName,
                                    buySuccessResult.token,
                                    buySuccessResult.orderId,
                                    developerPayload!!
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                AILog.tag(logTag).i("save info error $e")
                                EventTracker.trackEvent("saveInfoErrorEvent", "info" to e.toString())
                            }
                            subDeliver(
                                buySuccessResult.productId,
                                buySuccessResult.token,
                                buySuccessResult.orderId,
                                developerPayload!!
                            )
                        } else {
                            // One-time products are verified with verifyOncePay first. These
                            // locals keep the product id, order id and receipt reported by the
                            // store for the callbacks below.
                            val productId = buySuccessResult.productId
                            val gpaOrderId = buySuccessResult.orderId
                            val receipt = buySuccessResult.token
                            val developerPayLoad = developerPayload!!
                            showLoading.postValue("")
                            onVerifyStart(productId, gpaOrderId)
                            requestNoDataInScope({
                                val params = JsonRequestBody.ParamsBuilder()
                                params.putString(
                                    "userId",
                                    AppGlobal.context
                                        .getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                                        .getString("userId", "")
                                )
                                params.putString("subscriptionReceipt", receipt)
                                params.putString("developerPayload", this@BaseGpBuyViewModel.developerPayload!!)
                                params.putNumber("payWay", Constants.PAY_WAY_GOOGLE_PLAY)
                                val body = params.build().toRequestBody()
                                RequestServerApiInterface.api.verifyOncePay(body)
                            }, {
                                AILog.tag(logTag).i("purchaseVerify success ")
                                onVerifySuccess(productId, gpaOrderId)
                                // After verification the purchase is saved under
                                // "unDeliverProduct$busType", for example "unDeliverProduct3" when
                                // busType is 3. purchaseDeliver removes it once delivery succeeds.
                                val unDeliverProduct = UnDeliverProduct().apply {
                                    this.productName = productName
                                    this.productId = productId
                                    this.orderId = ""
                                    this.developerPayload = this@BaseGpBuyViewModel.developerPayload!!
                                    this.subscriptionReceipt = receipt
                                    this.payOrderId = gpaOrderId
                                }
                                val dataStr = GsonBuilder().create().toJson(unDeliverProduct)
                                AILog.tag(logTag).i("purchaseVerify success ${unDeliverProduct}")
                                AppGlobal.context
                                    .getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                                    .edit()
                                    .putString("unDeliverProduct$busType", dataStr)
                                    .apply()
                                verifyResult.postValue(true)

                                // Only these two bus types are delivered right away. For any other
                                // type the flow stops here, with verifyResult true and the pending
                                // entry left in preferences.
                                if (busType == Constants.BUS_TYPE_ONE_PAY_PRODUCT_LIFE_TIME || busType == Constants.BUS_TYPE_ONE_PAY_CHRISTMASS_PHOTOS) {
                                    //直接发货
                                    purchaseDeliver(productId, productName, receipt, gpaOrderId, developerPayLoad)
                                }
                            }, { code, msg ->
                                AILog.tag(logTag).i("purchaseVerify error ${code}, ${msg}");
                                // On a verify error the server message is shown and verifyResult
                                // is posted false; nothing is saved as pending.
                                showErrorMsg(msg)
                                dismissLoading.postValue(false)
                                verifyResult.postValue(false)
                                onVerifyFailed(productId, gpaOrderId, code, msg)
                            }, true)
                        }
                    } else {
                        dismissLoading.postValue(false)
                        onConsumeFailed(
                            productId,
                            "YES",
                            buySuccessResult.orderId,
                            buySuccessResult.errorCode,
                            buySuccessResult.errorMsg
                        )
                        AILog.tag(logTag).i("onConsumeResponse failed")
                        showErrorMsg(
                            "Acknowledge failed code:" + buySuccessResult.errorCode + " msg:" + buySuccessResult.errorMsg
                        )
                    }
                }

                // Payment failures show the store's code and message and call onPaymentFailed; no
                // order data is changed.
                override fun onBuyFailed(errorCode: Int, errorMsg: String) {
                    dismissLoading.postValue(false)
                    AILog.tag(logTag)
                        .i("Payment failure errorCode:${errorCode}" + "  errorMsg:${errorMsg}")
                    showErrorMsg(
                        "Payment failure code:$errorCode msg:$errorMsg"
                    )
                    onPaymentFailed(productId, errorCode, errorMsg)
                }

                // Cancelling only dismisses loading and reports onBuyCancelled.
                override fun onBuyDismissed() {
                    dismissLoading.postValue(false)
                    AILog.tag(logTag).i("buy cancel")
                    onBuyCancelled(productId)
                }
            })
    }

    /**
     * Sends attribution events for a confirmed purchase. Nothing is sent unless both the store
     * product and the app's subscription product are known for productId.
     */
    fun reportAdjustPurchase(buyType: BuyType, productId: String) {
        val product = SubHelper.getSparkProduct(productId)
        if (product != null) {
            val subProduct = SubHelper.getSubscriptionProduct(productId)
            if (subProduct != null) {
                // Subscriptions and lifetime in-app products take the trial or subscribe branch;
                // any other in-app product takes the plain purchase branch. For example, IN_APP
                // with isLifeTime false gives the purchase event, and IN_APP lifetime gives the
                // subscribe events.
                if (buyType != BuyType.IN_APP || subProduct.isLifeTime) {
                    if ((!AppGlobal.hasHadFreeTrial() && subProduct.freeTrial == 1) || product.isFreeTrial) {
                        //开始试用（未使用过试用，并且此次是试用购买；已使用过试用，但是最近一次订单是试用，等于试用内的续费也）
                        val trialProductId = subProduct.productId!!
                        val expiration = subProduct.expiration
                        // A missing trial length is reported as 0.
                        val freeTrialType = subProduct.freeTrialExpiration ?: 0
                        AILog.tag("logAdjust")
                            .i("adj_start_trial 8e5dam productId:" + trialProductId + ", peroidType:" + expiration + ", freeTrialType:" + freeTrialType)
                        val trialParams = HashMap<String, String>()
                        if (!TextUtils.isEmpty(trialProductId)) {
                            trialParams["productId"] = trialProductId
                        }
                        trialParams["peroidType"] = expiration.toString()
                        trialParams["freeTrialType"] = freeTrialType.toString()
                        AdJustHelper.trackEvent("8e5dam", trialParams)

                        val expirationParams = HashMap<String, String>()
                        if (!TextUtils.isEmpty(trialProductId)) {
                            expirationParams["productId"] = trialProductId
                        }
                        expirationParams["peroidType"] = expiration.toString()
                        expirationParams["freeTrialType"] = freeTrialType.toString()
                        // A second event chosen by billing period. Lifetime and any unknown period
                        // give an empty token in this branch, so only the first trial event is
                        // sent for them.
                        val expirationToken = when (expiration) {
                            SubExpiration.WEEK.value -> "hjk77j"
                            SubExpiration.MONTH.value -> "jndj67"
                            SubExpiration.QUARTAR.value -> "x3tmp7"
                            SubExpiration.HALFYEAR.value -> "l2bkvp"
                            SubExpiration.YEAR.value -> "d1errp"
                            else -> ""
                        }
                        AILog.tag("logAdjust")
                            .i("adj_start_trial_Expiration " + expirationToken + " productId:" + trialProductId + ", expiration:" + expiration + ", freeTrialType:" + freeTrialType)
                        if (!TextUtils.isEmpty(expirationToken)) {
                            AdJustHelper.trackEvent(expirationToken, expirationParams)
                        }

                    } else {
                        //购买成功订阅
                        val price = SubHelper.microsToPrice(product.priceAmountMicros)
                        // Price and currency come from the store product, so the revenue event
                        // reflects the price the store returned.
                        val currency = product.priceCurrencyCode
                        val subProductId = subProduct.productId!!
                        val expiration = subProduct.expiration
                        AILog.tag("logAdjust")
                            .i("adj_subscribe  uafg0h  price:" + price + " currency:" + currency + " peroidType:" + expiration + " productId:" + subProductId)
                        val subscribeParams = HashMap<String, String>()
                        if (!TextUtils.isEmpty(subProductId)) {
                            subscribeParams["productId"] = subProductId
                        }
                        subscribeParams["peroidType"] = expiration.toString()
                        // The subscribe event carries currency and price as revenue; the
                        // per-period event below carries only the product id and period.
                        AdJustHelper.trackEvent("uafg0h", subscribeParams, currency, price)
                        //购买成功订阅expiration
                        val expirationParams = HashMap<String, String>()
                        if (!TextUtils.isEmpty(subProductId)) {
                            expirationParams["productId"] = subProductId
                        }
                        expirationParams["peroidType"] = expiration.toString()
                        // Unlike the trial branch, Lifetime has its own token here. An unmatched
                        // period again skips the second event.
                        val expirationToken = when (expiration) {
                            SubExpiration.WEEK.value -> "mwoxod"
                            SubExpiration.MONTH.value -> "z79irl"
                            SubExpiration.QUARTAR.value -> "hu803g"
                            SubExpiration.HALFYEAR.value -> "rpew4p"
                            SubExpiration.YEAR.value -> "6sq22s"
                            SubExpiration.Lifetime.value -> "g3f507"
                            else -> ""
                        }
                        AILog.tag("logAdjust")
                            .i("adj_subscribe_Expiration " + expirationToken + " productId:" + subProductId + ", expiration:" + expiration)
                        if (!TextUtils.isEmpty(expirationToken)) {
                            AdJustHelper.trackEvent(expirationToken, expirationParams)
                        }
                    }
                } else {
                    //购买
                    val price = SubHelper.microsToPrice(product.priceAmountMicros)
                    // Plain in-app purchases send one revenue event, keyed by the productId
                    // argument rather than by the subscription product's id.
                    val currency = product.priceCurrencyCode
                    AILog.tag("logAdjust")
                        .i("adj_purchase  psbwib price:" + price + " currency:" + currency + " productId:" + productId)
                    val purchaseParams = HashMap<String, String>()
                    purchaseParams["productId"] = productId
                    AdJustHelper.trackEvent("psbwib", purchaseParams, currency, price)
                }
            }
        }
    }

    /*
       * 非订阅发货 busType不同，此处拿到页面传入的busType
       * */
    open fun purchaseDeliver(productId: String, productName: String, receipt: String, gpaOrderId: String?, developerPayLoad: String) {
        // Delivers a verified one-time purchase through deliverAvatar. It runs right after
        // verification for the two direct-delivery bus types and can be overridden for others.
        showLoading.postValue("")
        // The map is never filled here, so busParams always gets this empty map in the shown code.
        val map = HashMap<String, Any>()
        onDeliverStart(productId, gpaOrderId)
        requestNoDataInScope({
            val params = JsonRequestBody.ParamsBuilder()
            params.putString(
                "userId",
                AppGlobal.context
                    .getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getString("userId", "")
            )
            params.putString("subscriptionReceipt", receipt)
            params.putString("developerPayload", developerPayLoad)
            params.putObject("busParams", map)
            val body = params.build().toRequestBody()
            RequestServerApiInterface.api.deliverAvatar(body)
        }, {
            AILog.tag(logTag).i("purchaseDeliver success ")
            // Clears the pending entry saved after verification for the current busType.
            AppGlobal.context.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
                .edit()
                .remove("unDeliverProduct$busType")
                .apply()
            dismissLoading.postValue(false)
            onDeliverSuccess(productId, gpaOrderId)
            // The Christmas photos type posts deliverResult true directly. Every other type
            // refreshes the user info, and queryUserInfo then posts deliverResult.
            if(busType != Constants.BUS_TYPE_ONE_PAY_CHRISTMASS_PHOTOS){//圣诞砖头已经发货直接返回数据
                queryUserInfo()
            }else{
                deliverResult.postValue(true)
            }

        }, { code, msg ->
            AILog.tag(logTag).e("purchaseDeliver error " + code + ", " + msg)
            showErrorMsg(msg)
            onDeliverFailed(productId, gpaOrderId, code, msg)
            dismissLoading.postValue(false)
            // A failure posts null, not false, so observers that only check for true treat it as
            // not delivered.
            deliverResult.postValue(null)
        }, true)
    }

    /**
     * Buys a one-time order created earlier (its developerPayload given), as createPurchaseOrder
     * does once its order is made.
     */
    fun buyOncePayOrder(busType: Int, developerPayload: String, productId: String, productName: String?) {
        // Buys a product whose order already exists: it sets busType and the payload and launches
        // an in-app purchase with no upgrade info, without calling the order server.
        this.busType = busType
        this.developerPayload = developerPayload
        buyProduct(BuyType.IN_APP, null, productId, productName ?: "")
    }

    /**
     * Creates a one-time order on the server and, once it succeeds, launches the in-app purchase
     * for it.
     */
    fun createPurchaseOrder(busType: Int, productId: String, productName: String?) {
        showLoading.postValue("")
        this.busType = busType
        onOrderStart(productId)
        // extJson is sent as an empty string when the product's store details were never loaded or
        // the price JSON fails to build.
        var extJson = ""
        val sparkProduct = SubHelper.getSparkProduct(productId)
        if (sparkProduct != null) {
            try {
                val json = JSONObject().apply {
                    //原价
                    put("originalPrice", SubHelper.microsToPrice(sparkProduct.priceAmountMicros).toString())
                    //货币单位
                    put("currency", sparkProduct.priceCurrencyCode)
                }
                extJson = json.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        requestInScope({
            val params = JsonRequestBody.ParamsBuilder()
            params.putString(
                "userId",
                AppGlobal.context
                    .getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getString("userId", "")
            )
            params.putNumber("busType", busType)
            params.putString("extJson", extJson)
            params.putNumber("payWay", Constants.PAY_WAY_GOOGLE_PLAY)
            params.putString("productId", productId)

            val body = params.build().toRequestBody()
            RequestServerApiInterface.api.createOncePayOrder(body)
        }, {
            AILog.tag(logTag).i("purchaseCreateOrder success ")
            Log.d(logTag, "purchaseCreateOrder success " + GsonBuilder().create().toJson(it))
            // One-time orders return developerPayload, while subscription orders return
            // aiartDeveloperPayload; both end up in the same field.
            developerPayload = it.developerPayload
            onOrderCreated(productId)
            // buyProduct runs before this dismissLoading; its own callbacks show and dismiss
            // loading for the purchase steps after this.
            buyProduct(BuyType.IN_APP, null, productId, productName ?: "")
            dismissLoading.postValue(false)
        }, { code, msg ->
            AILog.tag(logTag).i("purchaseCreateOrder error ${code}, ${msg}");
            // On failure the message is shown and onCreateOrderFailed runs; no purchase is
            // launched.
            showErrorMsg(msg)
            dismissLoading.postValue(false)
            onCreateOrderFailed(productId, code, msg)
        }, false)
    }

    /**
     * Orders and then buys a subscription product. productId must be non-null because of the !!.
     * Products flagged isGoogleInApp are bought as IN_APP with no upgrade info, and all others as
     * SUB with getBuyInfo.
     */
    fun createSubOrder(product: SubscriptionProductBean) {
        showLoading.postValue("")
        createSubOrder(product.productId!!) { subCreateOrder, value ->
            dismissLoading.postValue(false)
            if (subCreateOrder != null) {
                val buyType = if (product.isGoogleInApp) {
                    BuyType.IN_APP
                } else BuyType.SUB
                if (!product.isGoogleInApp)
                    buyProduct(buyType, getBuyInfo(product.productId), product.productId, product.productName ?: "")
                else
                    buyProduct(buyType, null, product.productId, product.productName ?: "")
            } else {
                // On failure the listener gives "code msg" text, which is shown when present.
                if (value != null) {
                    showErrorMsg(value)
                }
            }
        }
    }

    /*
     * 创建订阅订单
     * */
    fun createSubOrder(productId: String, listener: (SubCreateOrder?, String?) -> Unit) {
        // Creates a subscription order on the server and hands the order, or null and an error
        // text, to listener. The product id is lowercased for the request and for the price
        // lookup, so "Pro_Weekly" is sent and looked up as "pro_weekly", while the hooks get the
        // id as passed in.
        onOrderStart(productId)
        showLoading.postValue("")
        val json = JSONObject()
        json.put("userId", AppGlobal.getUserId())
        json.put("productId", productId.lowercase(Locale.getDefault()))
        json.put("payWay", Constants.PAY_WAY_GOOGLE_PLAY)
        json.put("deviceId", DeviceIdUtils.getDeviceId())
        json.put("appType", Constants.APP_TYPE)
        val ext = JSONObject()
        ext.put("userId", AppGlobal.getUserId())
        // The userId is sent twice, at the top level and inside ext.
        json.put("ext", ext)
        val sparkProduct = SubHelper.getSparkProduct(productId.lowercase(Locale.getDefault()))
        // priceInfo is left out when the lowercased id has no store details or the JSON fails to
        // build.
        if (sparkProduct != null) {
            try {
                val priceInfo = JSONObject().apply {
                    //原价
                    put("originalPrice", SubHelper.microsToPrice(sparkProduct.priceAmountMicros).toString())
                    //货币单位
                    put("currency", sparkProduct.priceCurrencyCode)
                }
                json.put("priceInfo", priceInfo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val json2 = JSONObject()
        // A missing package record leaves information null, so appVersion is put as null.
        var information = try {
            AppGlobal.context.packageManager.getPackageInfo(AppGlobal.context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }

        json2.put("appVersion", information?.versionName)
        // On API 30 and later this checks whether the active network uses VPN transport. Earlier
        // versions look for an up interface named tun0 or ppp0 that has addresses. An exception,
        // null capabilities or no match all give false.
        val isVPN = run {
            try {
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        val connectivityManager =
                            AppGlobal.context.getSystemService(Context.CONNECTIVITY_SERVICE)
                        val networkCapabilities =
                            (connectivityManager as ConnectivityManager).getNetworkCapabilities(
                                connectivityManager.activeNetwork
                            )
                        if (networkCapabilities != null) {
                            return@run networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val networkInterfaces = NetworkInterface.getNetworkInterfaces()
                    if (networkInterfaces != null) {
                        Collections.list(networkInterfaces).forEach { ni ->
                            if (ni.isUp && ni.interfaceAddresses.size != 0 &&
                                ("tun0" == ni.name || "ppp0" == ni.name)
                            ) return@run true
                        }
                    }
                }

            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return@run false
        }

        // The VPN check is sent as 1 or 0, as is the emulator check below.
        json2.put("connectedVPN", if (isVPN) 1 else 0)
        json2.put("deviceType", 1)
        json2.put("language", Locale.getDefault().language)
        json2.put("osVersion", Build.VERSION.RELEASE)
        json2.put("rooted", 0)
        json2.put(
            "simCC",
            "eu"
        )
        json2.put("simulator", if (DeviceUtils.isEmulator()) 1 else 0)
        json.put("clientInfo", json2)
        // The same chunked RSA encryption as in subDeliver is applied to this body before it is
        // sent as aiartBd.
        val bd: String = json.toString()
        Log.d(logTag, "subCreateOrder $bd ")
        val bytes = bd.toByteArray()
        val keyStr =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDq+Jpn3VH9stcbRLoL3Mbz/ZL9UMqiHSHv4JqcC2NBZs8pW63ZKp/85xwvYhv11ZE7+qOyPWmkMHQWjNwXtDReGyPmFpYfT531n0d3ZyuG9l5smd1zkGp3crFZxU9yG06XmGpxOPMO5fwNJFV75Es92EdGhcDIy8Gx5DHhpQRi7QIDAQAB"
        val decodeKey = Base64.decode(keyStr, Base64.DEFAULT)
        val publicKeySpec = X509EncodedKeySpec(decodeKey)
        val instance = KeyFactory.getInstance("RSA")
        val publicKey = instance.generatePublic(publicKeySpec)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val segmentSize = 117
        var offset = 0
        val totalSize = bytes.size
        val byteArrayOutputStream = ByteArrayOutputStream()
        var i = 0
        while (true) {
            val size = i * segmentSize
            val remainingSize = totalSize - size
            if (remainingSize <= 0) {
                break
            }
            val data: ByteArray = if (remainingSize > segmentSize) {
                cipher.doFinal(bytes, offset, segmentSize)
            } else {
                cipher.doFinal(bytes, offset, totalSize - size)
            }
            byteArrayOutputStream.write(data, 0, data.size)
            offset = ++i * segmentSize
        }
        val encryptedByteArray = byteArrayOutputStream.toByteArray()
        byteArrayOutputStream.close()
        val encodeData = Base64.encodeToString(encryptedByteArray, Base64.NO_WRAP)
        requestInScope({
            val params = JsonRequestBody.ParamsBuilder()
            params.putNumber("aiartDomainId", Constants.DOMAINID)
            params.putString("aiartBd", encodeData)
            params.putNumber("aiartPayWay", Constants.PAY_WAY_GOOGLE_PLAY)
            params.putNumber("aiartTimestamp", System.currentTimeMillis())
            val body = params.build().toRequestBody()
            RequestServerApiInterface.api.createSubOrder(body)
        }, {
            AILog.tag(logTag).i("subCreateOrder success ")
            Log.d(logTag, "subCreateOrder success " + GsonBuilder().create().toJson(it))
            // The payload is stored before listener runs, so a purchase launched from the listener
            // finds developerPayload already set.
            developerPayload = it.aiartDeveloperPayload
            onOrderCreated(productId)
            listener(it, null)
        }, { code, msg ->
            AILog.tag(logTag).i("subCreateOrder error ${code}, ${msg}");
            onCreateOrderFailed(productId, code, msg)
            // Failure gives the listener a null order and the code and message joined by a space,
            // for example "500 busy" for code 500 and message "busy".
            listener(null, "${code} ${msg}")
        }, false)
    }
}
