package com.example.aiart.sub

import ai.spark.net.buy.define.BuyType
import com.ai.lib.base.BaseApplication
import com.ai.lib.model.Constants
import com.android.billingclient.api.BillingClient
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.ui.sub.vm.SubViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 4: a one-time (lifetime) product: order, store purchase, verification, delivery. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OneTimeProductTest {
    private val server = TestServer.server

    private fun lifetimeModel(): SubViewModel {
        val vm = purchaseModel(SubViewModel::class.java)
        vm.queryGpProductList(BuyType.IN_APP, listOf("aiart_lifetime"))
        idleUntil { vm.inAppProductsLoaded.value == true }
        return vm
    }

    @Test
    fun paidLifetimeIsVerifiedAndDelivered() {
        server.markPaid(signedIn(), "aiart_lifetime")
        BillingClient.testPurchase("aiart_lifetime")
        val vm = lifetimeModel()
        val deliveries = server.hits("/aiart/oncepay/deliver")
        vm.createPurchaseOrder(Constants.BUS_TYPE_ONE_PAY_PRODUCT_LIFE_TIME, "aiart_lifetime", "Lifetime")
        assertTrue(idleUntil { vm.deliverResult.value == true })
        assertEquals(true, vm.verifyResult.value)
        assertEquals(deliveries + 1, server.hits("/aiart/oncepay/deliver"))
    }

    @Test
    fun unpaidLifetimeIsNeitherVerifiedNorDelivered() {
        signedIn()
        val vm = lifetimeModel()
        val orders = server.hits("/aiart/oncepay/createorder")
        val verifies = server.hits("/aiart/oncepay/verify")
        vm.createPurchaseOrder(Constants.BUS_TYPE_ONE_PAY_PRODUCT_LIFE_TIME, "aiart_lifetime", "Lifetime")
        assertTrue(idleUntil { server.hits("/aiart/oncepay/createorder") > orders && vm.dismissLoading.value == false })
        idleUntil(500) { false }
        assertEquals(verifies, server.hits("/aiart/oncepay/verify"))
    }
}
