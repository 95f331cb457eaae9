package ai.spark.net.buy

import ai.spark.net.buy.callback.AcknowledgeCallback
import ai.spark.net.buy.callback.ConnectCallback
import ai.spark.net.buy.callback.ConsumeCallback
import ai.spark.net.buy.callback.HistoryCallback
import ai.spark.net.buy.callback.SkuDetailsCallback
import ai.spark.net.buy.define.BuyType
import ai.spark.net.buy.define.UpgradeInfo
import android.app.Activity
import android.content.Context

/**
 * One store behind the purchase wrapper. Implementations are found with ServiceLoader
 * (META-INF/services) and picked by [sdkType]. Each call connects first when asked to and not yet
 * connected; without a connection and without that flag it fails with -2.
 */
interface BuyPlatform {
    /**
     * The store this implementation serves; the ServiceLoader lookup picks implementations by it.
     */
    fun getSdk(): SparkBuySdk

    /**
     * Property form of getSdk for Kotlin callers; implementations only need to write getSdk.
     */
    val sdkType: SparkBuySdk
        get() = getSdk()

    /**
     * Explicit connect; the other calls can connect on their own through their connect flag.
     */
    fun connectService(context: Context, listener: ConnectCallback?)

    /** Product details for ids, served from the cache when it holds every one of them. */
    fun querySkuDetailsWithConnect(
        context: Context,
        buyType: BuyType,
        skuIds: List<String>,
        connect: Boolean,
        useCache: Boolean,
        skuCallback: SkuDetailsCallback?
    )

    /** The purchases the user holds now. */
    fun queryPurchasesWithConnect(context: Context, buyType: BuyType, connect: Boolean, callback: HistoryCallback?)

    /** The purchase history, consumed purchases included. */
    fun queryHistoryWithConnect(context: Context, buyType: BuyType, needConnect: Boolean, callback: ConsumeCallback?)

    /** Consumes an in-app purchase, or acknowledges a subscription. */
    fun consumePurchase(
        buyType: BuyType,
        productId: String,
        purchaseToken: String,
        orderId: String?,
        callback: AcknowledgeCallback?
    )

    /**
     * A null upgradeInfo is a fresh purchase; with it, the held subscription is replaced in its
     * upgradeMode.
     */
    fun buyProduct(
        activity: Activity,
        buyType: BuyType,
        productId: String,
        upgradeInfo: UpgradeInfo?,
        needConnect: Boolean,
        callback: AcknowledgeCallback?
    )

    // The names the purchase view models call these by.

    fun connect(context: Context, callback: ConnectCallback?) = connectService(context, callback)

    /**
     * These aliases only forward, so an implementation writes the WithConnect forms and nothing
     * here.
     */
    fun querySkuDetails(
        context: Context,
        buyType: BuyType,
        skuIds: List<String>,
        connect: Boolean,
        useCache: Boolean,
        callback: SkuDetailsCallback?
    ) = querySkuDetailsWithConnect(context, buyType, skuIds, connect, useCache, callback)

    fun queryPurchases(context: Context, buyType: BuyType, connect: Boolean, callback: HistoryCallback?) =
        queryPurchasesWithConnect(context, buyType, connect, callback)

    /**
     * Gives the held purchases, the same as queryPurchases; the history with consumed purchases
     * comes from queryHistory.
     */
    fun queryPurchaseHistory(context: Context, buyType: BuyType, connect: Boolean, callback: HistoryCallback?) =
        queryPurchasesWithConnect(context, buyType, connect, callback)

    fun queryHistory(context: Context, buyType: BuyType, connect: Boolean, callback: ConsumeCallback?) =
        queryHistoryWithConnect(context, buyType, connect, callback)

    fun launchPurchase(
        activity: Activity,
        buyType: BuyType,
        productId: String,
        upgradeInfo: UpgradeInfo?,
        needConnect: Boolean,
        callback: AcknowledgeCallback?
    ) = buyProduct(activity, buyType, productId, upgradeInfo, needConnect, callback)
}
