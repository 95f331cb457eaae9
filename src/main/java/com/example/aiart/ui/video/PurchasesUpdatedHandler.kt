package com.example.aiart.ui.video

import android.text.TextUtils
import billing.GooglePlayBuyManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.example.loglib.AILog

/**
 * Hears the purchase flows the manager launches and reports them to the manager's current
 * callback: a paid purchase is reported and then consumed or acknowledged. (The merged
 * VideoSelectCallbacks carries the same body as its purchase-updates slot.)
 */
class PurchasesUpdatedHandler(val manager: GooglePlayBuyManager) : PurchasesUpdatedListener {
    /**
     * The loop variables below shadow the list parameter, so inside each loop purchase is the
     * single entry.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchase: List<Purchase>?) {
        val TAG = "logSubGoogle"
        // isPurchased tells whether any entry reached consumePurchase, and message holds the
        // reason reported when none did.
        var isPurchased = false
        var message = ""
        AILog.tag(TAG).i("PurchasesUpdatedListener ")
        // A null list is logged as "null" here and is sent down the empty-list path below.
        AILog.tag(TAG).i("onPurchasesUpdated " + billingResult.toString() + " purchase:" + purchase.toString())
        // On OK, each entry that is PURCHASED and not yet acknowledged reports onSuccess and is
        // then passed to consumePurchase. buyCallback stays set here so consumePurchase can report
        // through it.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // A null list and an empty list are handled alike: failure code -4, then the callback
            // is dropped so it fires only once.
            if (purchase.isNullOrEmpty()) {
                AILog.tag(TAG).i("onPurchasesUpdated failed")
                manager.buyCallback?.onFailure(-4, "The list of payment items returned is empty  ")
                manager.buyCallback = null
                return
            } else {
                var orderId = ""
                for (purchase in purchase) {
                    AILog.tag(TAG).i("onPurchasesUpdated pay success ${manager.purchaseToString(purchase)}")
                    // orderId keeps the last entry's id and is used only in the failure messages.
                    orderId = purchase.orderId
                    val pp: Int = purchase.purchaseState
                    if (pp == Purchase.PurchaseState.PURCHASED) {
                        if (!purchase.isAcknowledged) {
                            val buySuccessResult = ai.spark.net.buy.define.BuySuccessResult()
                            // A null order id becomes an empty string in the result.
                            buySuccessResult.orderId = purchase.orderId ?: ""
                            buySuccessResult.token = purchase.purchaseToken
                            buySuccessResult.productId = manager.getFirstSku(purchase)
                            // Falls back to SUB when no buy type was recorded.
                            val buyType = manager.lastBuyType ?: ai.spark.net.buy.define.BuyType.SUB
                            buySuccessResult.buyType = buyType
                            // onSuccess fires before consumePurchase is called.
                            manager.buyCallback?.apply {
                                onSuccess(buySuccessResult)
                            }
                            // This takes the same lastBuyType, with the same SUB fallback, as the
                            // buyType reported to onSuccess above.
                            manager.consumePurchase(
                                manager.lastBuyType ?: ai.spark.net.buy.define.BuyType.SUB,
                                manager.getFirstSku(purchase),
                                purchase.purchaseToken,
                                orderId = purchase.orderId,
                                callback = manager.buyCallback
                            )
                            isPurchased = true
                        } else {
                            // message keeps only the last reason, so with several entries the
                            // earlier ones are overwritten.
                            message = "Payment success should be in an unconfirmed state, but it is now in a confirmed state order:$orderId "
                        }
                    } else {
                        // Any state other than PURCHASED, PENDING for one, ends up here.
                        message = "Payment was successful but no purchase status is displayed order:$orderId "
                    }
                }
                // Failure is reported only if no entry reached consumePurchase, so one good entry
                // hides the reasons for the others.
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
            // Handled like OK, except there is no onSuccess here: only consumePurchase reports
            // through the callback. Entries that are already acknowledged are skipped without a
            // message.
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
                        // The callback goes to consumePurchase unchanged; any report to the caller
                        // comes only from there.
                        manager.consumePurchase(s, productId, token, orderId = purchase.orderId, callback = manager.buyCallback)
                        isPurchased = true
                    }
                }
            }
            if (!isPurchased) {
                // Unlike the OK branch, this message is fixed and carries no order id.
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
            // Any other code passes the billing response code and debugMessage through unchanged.
            // Every terminal branch clears buyCallback, so a later update cannot reach a finished
            // caller.
            manager.buyCallback?.onFailure(billingResult.responseCode, billingResult.debugMessage)
            manager.buyCallback = null
        }
    }
}
