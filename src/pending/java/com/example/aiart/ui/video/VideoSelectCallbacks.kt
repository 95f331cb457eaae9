/*
 * Gathers callbacks for several hosts behind a single constructor argument. The caller must pass
 * the host type that the invoked method expects, or the cast throws ClassCastException. The
 * permission result either loads videos or asks again. Purchase updates branch on the billing
 * response code. Purchased, unacknowledged items are reported and handed to consumePurchase along
 * with the manager's buyCallback. The failure and cancel paths notify buyCallback and then clear
 * it. The banner slot sizes each image from its aspect ratio and the screen width, then loads it
 * with Glide.
 */
package com.example.aiart.ui.video

import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import billing.GooglePlayBuyManager
import com.ai.lib.utils.AppGlobal
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.generate.RecImageModel
import com.example.aiart.ui.roundedCornersLarge
import com.example.loglib.AILog
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.stx.xhb.xbanner.XBanner

// Shared callback object; each method casts [host] to the type it works on.
class VideoSelectCallbacks(val host: Any) :
    ActivityResultCallback<Any?>,
    tb.a_2.a_3,
    XBanner.XBannerAdapter,
    SwipeRefreshLayout.h_2,
    f7.a_2.a_3,
    AnalyticsEventLogger {

    // Slot: ActivityResultCallback<Boolean>  host=VideoSelectActivity
    override fun onActivityResult(result: Any?) {
        val activity = host as VideoSelectActivity
        // A null result fails this cast and throws, so the launcher must always deliver a Boolean.
        val granted = result as Boolean
        if (granted) {
            activity.loadVideos()
        } else {
            // On denial, the same permission goes back to requestStoragePermission.
            activity.requestStoragePermission(activity.storagePermission)
        }
    }

    // Purchase updates  host=GooglePlayBuyManager
    fun onPurchasesUpdated(billingResult: BillingResult, purchase: List<Purchase>?) {
        val manager = host as GooglePlayBuyManager
        val TAG = "logSubGoogle"
        // isPurchased records whether any item was handed on. message keeps the failure reason
        // from the last item that was not.
        var isPurchased = false
        var message = ""
        AILog.tag(TAG).i("PurchasesUpdatedListener ")
        AILog.tag(TAG).i("onPurchasesUpdated " + billingResult.toString() + " purchase:" + purchase.toString())
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchase.isNullOrEmpty()) {
                AILog.tag(TAG).i("onPurchasesUpdated failed")
                manager.buyCallback?.onFailure(-4, "The list of payment items returned is empty  ")
                manager.buyCallback = null
                return
            } else {
                // orderId ends up holding the last item's order ID and is used only in log and
                // failure messages.
                var orderId = ""
                for (purchase in purchase) {
                    AILog.tag(TAG).i("onPurchasesUpdated pay success ${manager.purchaseToString(purchase)}")
                    orderId = purchase.orderId
                    val pp: Int = purchase.purchaseState
                    if (pp == Purchase.PurchaseState.PURCHASED) {
                        if (!purchase.isAcknowledged) {
                            val buySuccessResult = ai.spark.net.buy.define.BuySuccessResult()
                            buySuccessResult.setOrderId(purchase.orderId ?: "")
                            buySuccessResult.setToken(purchase.purchaseToken)
                            buySuccessResult.setProductId(manager.getFirstSku(purchase))
                            // If no buy type was recorded, SUB is used, both here and in the
                            // consumePurchase call below.
                            val buyType = manager.lastBuyType ?: ai.spark.net.buy.define.BuyType.SUB
                            buySuccessResult.setBuyType(buyType)
                            // onSuccess fires before consumePurchase. buyCallback is not cleared
                            // on this path; it is passed into consumePurchase instead.
                            manager.buyCallback?.apply {
                                onSuccess(buySuccessResult)
                            }
                            manager.consumePurchase(
                                manager.lastBuyType ?: ai.spark.net.buy.define.BuyType.SUB,
                                manager.getFirstSku(purchase),
                                purchase.purchaseToken,
                                orderId = purchase.orderId,
                                callback = manager.buyCallback
                            )
                            isPurchased = true
                        } else {
                            // An item that is already acknowledged counts as a failure. A later
                            // item in the list can overwrite this message.
                            message = "Payment success should be in an unconfirmed state, but it is now in a confirmed state order:$orderId "
                        }
                    } else {
                        message = "Payment was successful but no purchase status is displayed order:$orderId "
                    }
                }
                // Example: with two items, the first acknowledged and the second not yet
                // PURCHASED, message ends as the "no purchase status" text and onFailure(-4,
                // message) is reported. An empty message only occurs if no item set one.
                if (!isPurchased) {
                    if (TextUtils.isEmpty(message)) {
                        message = "The payment was successful, but the items returned were not purchased order:$orderId "
                    }
                    AILog.tag(TAG).i(message)
                    manager.buyCallback?.onFailure(-4, message)
                    manager.buyCallback = null
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            AILog.tag(TAG).i("onPurchasesUpdated user ITEM_ALREADY_OWNED")
            if (purchase.isNullOrEmpty()) {
                AILog.tag(TAG).i("onPurchasesUpdated failed")
                manager.buyCallback?.onFailure(-4, "The list of payment items returned is empty ")
                manager.buyCallback = null
                return
            }
            for (purchase in purchase) {
                AILog.tag(TAG).i("onPurchasesUpdated pay ITEM_ALREADY_OWNED ${manager.purchaseToString(purchase)}")
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    if (!purchase.isAcknowledged) {
                        val s = manager.lastBuyType ?: ai.spark.net.buy.define.BuyType.SUB
                        val productId = manager.getFirstSku(purchase)
                        val token = purchase.purchaseToken
                        manager.consumePurchase(s, productId, token, orderId = purchase.orderId, callback = manager.buyCallback)
                        isPurchased = true
                    }
                }
            }
            if (!isPurchased) {
                AILog.tag(TAG).i("The payment was successful, but the items returned were not purchased")
                manager.buyCallback?.onFailure(-4, "The payment was successful, but the items returned were not purchased")
                manager.buyCallback = null
            }
        } else if (billingResult.responseCode == 1) {
            AILog.tag(TAG).i("onPurchasesUpdated user canceled" + billingResult.responseCode)
            manager.buyCallback?.onCancel()
            manager.buyCallback = null
        } else {
            AILog.tag(TAG).i("onPurchasesUpdated failed $billingResult")
            manager.buyCallback?.onFailure(billingResult.responseCode, billingResult.debugMessage)
            manager.buyCallback = null
        }
    }

    // Slot: XBanner.XBannerAdapter  host=GeneratingActivity
    override fun loadBanner(banner: XBanner?, model: Any?, view: View, position: Int) {
        // Both casts throw if the banner is attached to a different host or model type.
        val activity = host as GeneratingActivity
        val data = model as RecImageModel
        val iv_image = view.findViewById<ImageView>(ViewIds.iv_image)
        var proportion = 1F
        try {
            // Multiplying by 1F first forces float division: 1536 by 1024 gives 1.5 instead of
            // 1.
            proportion = 1F * data.height / data.width
        } catch (e: Exception) {
        }
        // Width comes from the application's default display metrics, not from the activity's own
        // window.
        val wm = AppGlobal.application!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)

        // 判断宽高，是否以宽为准
        var height = ((dm.widthPixels - ViewUtils.dpToPx(44)) * proportion).toInt()
        // Example: a 1080px screen, 44dp equal to 132px at density 3, and proportion 1.5 give
        // (1080-132)*1.5 = 1422. That value is then capped at firstImage's current height.
        height = Math.min(height, activity.binding.firstImage.height)
        val layoutParams = iv_image.layoutParams
        layoutParams.height = height
        iv_image.layoutParams = layoutParams
        // Loads data.url with both transformations, applied in the order given, into the resized
        // view.
        Glide.with(iv_image)
            .load(data.url)
            .transform(com.bumptech.glide.load.resource.bitmap.h_2(), roundedCornersLarge)
            .into(iv_image)
    }

    // Slot: f7.a_2.a_3  host=e7.d_2
    override fun execute(): Any? = (host as e7.d_2).cleanUp()

    // Slot: AnalyticsEventLogger  host=AnalyticsDeferredProxy
    override fun logEvent(event: String?, params: Bundle?) =
        AnalyticsDeferredProxy.b(host as AnalyticsDeferredProxy, event, params)
}
