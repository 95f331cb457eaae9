package com.example.aiart.sub

import com.ai.lib.base.BaseApplication
import com.ai.lib.billing.SubHelper
import com.ai.lib.utils.AppGlobal
import com.example.aiart.idleUntil
import com.example.aiart.ui.sub.vm.SubViewModel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 3: a paid subscription whose delivery failed stays recorded, and the quiet retry the main
 * screen makes at start (within 3 days) delivers it and clears the record.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class UndeliveredRetryTest {

    @Test
    fun failedDeliveryIsKeptThenRetried() {
        signedIn()
        val vm = withSubPrices(purchaseModel(SubViewModel::class.java))
        boughtButUndelivered(vm, "aiart_weekly")
        val record = SubHelper.getUnDeliverSub()
        assertNotNull(record)
        assertTrue(AppGlobal.getSp().getLong("unDeliverSubTime", 0L) > 0L)
        vm.subDeliver(record!!.productId!!, record.subscriptionReceipt, record.payOrderId, record.developerPayload, true)
        assertTrue(idleUntil { SubHelper.getUnDeliverSub() == null })
        assertTrue(idleUntil { AppGlobal.hasPaidProduct() })
    }

    @Test
    fun unpaidPurchaseLeavesNothingToRetry() {
        signedIn()
        val vm = withSubPrices(purchaseModel(SubViewModel::class.java))
        vm.subscribeProduct(subProduct("aiart_weekly"))
        idleUntil { vm.dismissLoading.value == false }
        assertNull(SubHelper.getUnDeliverSub())
    }
}
