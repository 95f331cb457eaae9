package com.example.aiart.sub

import ai.spark.net.buy.define.BuyType
import com.ai.lib.billing.SubHelper
import com.ai.lib.utils.AppGlobal
import com.android.billingclient.api.BillingClient
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.ui.sub.vm.SubViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.ai.lib.base.BaseApplication

/** Job 1: the paywall's products with their store prices, and buying one, unpaid and paid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PaywallPurchaseTest {
    private val server = TestServer.server

    private fun loggedEvents() =
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.map { it.name }

    @Test
    fun productsShowWithStorePrices() {
        signedIn()
        val vm = purchaseModel(SubViewModel::class.java)
        vm.queryGpProductList(BuyType.SUB, vm.getSubProductIds())
        assertTrue(idleUntil { vm.subProductsLoaded.value == true })
        assertEquals("$9.99", SubHelper.getSparkProduct("aiart_weekly")!!.formattedPrice)
    }

    @Test
    fun unpaidPurchaseTakesTheCancelPath() {
        signedIn()
        val vm = purchaseModel(SubViewModel::class.java)
        vm.queryGpProductList(BuyType.SUB, vm.getSubProductIds())
        idleUntil { vm.subProductsLoaded.value == true }
        val orders = server.hits("/aiartpct/aiart/cod")
        val deliveries = server.hits("/aiartpct/aiart/dlv")
        val cancels = loggedEvents().count { it == "SubsConnGoogleRspCancel" }
        vm.subscribeProduct(subProduct("aiart_weekly"))
        assertTrue(idleUntil { loggedEvents().count { it == "SubsConnGoogleRspCancel" } > cancels })
        assertEquals(orders + 1, server.hits("/aiartpct/aiart/cod"))
        assertEquals(deliveries, server.hits("/aiartpct/aiart/dlv"))
        assertFalse(AppGlobal.hasPaidProduct())
    }

    @Test
    fun testSetPurchaseIsOrderedDeliveredAndUnlocks() {
        server.markPaid(signedIn(), "aiart_weekly")
        BillingClient.testPurchase("aiart_weekly")
        val vm = purchaseModel(SubViewModel::class.java)
        vm.queryGpProductList(BuyType.SUB, vm.getSubProductIds())
        idleUntil { vm.subProductsLoaded.value == true }
        val deliveries = server.hits("/aiartpct/aiart/dlv")
        vm.subscribeProduct(subProduct("aiart_weekly"))
        assertTrue(idleUntil { vm.deliverResult.value == true })
        assertEquals(deliveries + 1, server.hits("/aiartpct/aiart/dlv"))
        assertTrue(AppGlobal.hasPaidProduct())
    }
}
