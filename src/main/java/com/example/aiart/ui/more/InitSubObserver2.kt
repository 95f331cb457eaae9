package com.example.aiart.ui.more

import ai.spark.net.buy.define.BuyType

/**
 * Once the server's subscription products are in, asks the store for them, so restoring and
 * upgrading from the More tab know the store's products.
 */
class InitSubObserver2(private val fragment: MoreFragment) : (Any?) -> Unit {
    override fun invoke(loaded: Any?) {
        if (loaded != true) return
        val subViewModel = fragment.subViewModel ?: return
        subViewModel.queryGpProductList(BuyType.SUB, subViewModel.getLowerCaseProductIds())
    }
}
