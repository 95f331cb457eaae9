package com.example.aiart.ui.chris

import ai.spark.net.buy.define.SparkProductBean
import com.ai.lib.model.Constants

/**
 * The one-time purchase of the Christmas pack from its pay page.
 */
object BuyVip {

    /**
     * Buys [product] for the order the page was opened with, or for a new order when it has none;
     * each step of the purchase is told to [result]. Without a product from the store there is
     * nothing to buy, and the bill request fails.
     */
    fun buyOneSpecialProduct(
        activity: ChrisOnePayActivity,
        product: SparkProductBean?,
        result: (PurchaseResult) -> Unit
    ) {
        // Reported through the same callback, so the page handles it like any other purchase
        // failure; no order is started.
        if (product == null) {
            result(PurchaseResult(PurchaseStatus.BillRequestFailed, PurchaseSource.BUY, msg = "product not loaded"))
            return
        }
        val viewModel = activity.viewModel
        // Set before the order request so every step it reports reaches this call's result; it
        // replaces any earlier listener.
        viewModel.purchaseListener = result
        val payload = activity.orderInfo?.developerPayload
        // A null or empty payload both mean the page has no order of its own yet.
        if (payload.isNullOrEmpty()) {
            viewModel.createPurchaseOrder(Constants.BUS_TYPE_ONE_PAY_CHRISTMASS_PHOTOS, product.productId, product.productName)
        } else {
            viewModel.buyOncePayOrder(Constants.BUS_TYPE_ONE_PAY_CHRISTMASS_PHOTOS, payload, product.productId, product.productName)
        }
    }
}
