package com.example.aiart.sub

import ai.spark.net.buy.define.BuyType
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.ai.lib.billing.SubHelper
import com.ai.lib.manager.UserManager
import com.ai.lib.utils.AppGlobal
import com.android.billingclient.api.BillingClient
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.ui.sub.vm.SubViewModel
import org.robolectric.Robolectric
import java.util.UUID

/** A new device signed in on the server stand-in, with nothing bought in the billing stand-in. */
fun signedIn(): String {
    TestServer.server
    BillingClient.testReset()
    AppGlobal.getSp().edit().clear().putString("deviceId", "And.test-${UUID.randomUUID()}.aiart").commit()
    UserManager.deviceActivate()
    idleUntil { !AppGlobal.getUserId().isNullOrEmpty() }
    UserManager.queryUserInfo({ AppGlobal.setUserInfo(it) }, null, true)
    idleUntil { AppGlobal.userInfo.uesrId == AppGlobal.getUserId() }
    return AppGlobal.getUserId()!!
}

/** A screen holding the purchase model, connected to the store, with the product list and its prices. */
fun <T : SubViewModel> purchaseModel(type: Class<T>): T {
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val vm = ViewModelProvider(activity)[type]
    vm.initSubViewModel(activity)
    vm.requestSubscriptionProductList(false)
    idleUntil { vm.productListLoaded.value != null }
    return vm
}

fun subProduct(id: String) = SubHelper.getSubscriptionProduct(id)!!

/** The model with the store's subscription prices loaded. */
fun <T : SubViewModel> withSubPrices(vm: T): T {
    vm.queryGpProductList(BuyType.SUB, vm.getSubProductIds())
    idleUntil { vm.subProductsLoaded.value == true }
    return vm
}

/** Buys a subscription whose purchase a test has set, with its delivery failing once on the server. */
fun boughtButUndelivered(vm: SubViewModel, productId: String) {
    TestServer.server.markPaid(AppGlobal.getUserId(), productId)
    TestServer.server.failNext("/aiartpct/aiart/dlv")
    BillingClient.testPurchase(productId)
    vm.subscribeProduct(subProduct(productId))
    idleUntil { vm.deliverResult.value != null || SubHelper.getUnDeliverSub() != null && TestServer.server.hits("/aiartpct/aiart/dlv") > 0 }
}
