package com.example.aiart.sub

import com.ai.lib.base.BaseApplication
import com.ai.lib.utils.AppGlobal
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.ui.sub.vm.SubViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 2: restore sends the store's purchases to the server, which hands over the paid ones. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class RestoreTest {
    private val server = TestServer.server

    @Test
    fun nothingBoughtSendsNoRestore() {
        signedIn()
        val vm = purchaseModel(SubViewModel::class.java)
        val restores = server.hits("/aiart/aiart/rst")
        vm.restorePurchases()
        assertTrue(idleUntil { vm.dismissLoading.value == false })
        assertEquals(restores, server.hits("/aiart/aiart/rst"))
        assertFalse(AppGlobal.hasPaidProduct())
    }

    @Test
    fun ownedSubscriptionIsRestored() {
        signedIn()
        val vm = withSubPrices(purchaseModel(SubViewModel::class.java))
        boughtButUndelivered(vm, "aiart_yearly")
        vm.restorePurchases()
        assertTrue(idleUntil { vm.deliverResult.value == true })
        assertTrue(AppGlobal.hasPaidProduct())
    }
}
