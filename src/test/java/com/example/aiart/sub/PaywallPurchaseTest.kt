/*
 * Checks the subscription paywall opened from the More tab. With no purchase prepared, continue on
 * the weekly row sends one order to /aiartpct/aiart/cod and ends in a cancel event, leaving the
 * user unpaid. With aiart_weekly marked paid on the server and set up on the billing client,
 * continue leads to one delivery on /aiartpct/aiart/dlv and a paid product. Each test starts with
 * freshProcess and forgets purchases afterwards.
 */
package com.example.aiart.sub

import android.view.View
import com.ai.lib.utils.AppGlobal
import com.android.billingclient.api.BillingClient
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.tap
import com.example.aiart.visibleTexts
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.example.aiart.freshProcess
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The paywall from the More tab shows the products with store prices; continue buys the chosen one. */
@RunWith(RobolectricTestRunner::class)
class PaywallPurchaseTest {
    @Before
    fun fresh() = freshProcess()

    @After
    fun forget() = forgetPurchases()

    private val server = TestServer.server

    private fun cancels() =
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.count { it.name == "SubsConnGoogleRspCancel" }

    @Test
    fun unpaidContinueTakesTheCancelPath() {
        signedIn()
        val paywall = paywallFromMoreTab()
        val texts = visibleTexts(paywall.window.decorView)
        // texts is used as the failure message, so a missing $9.99 price prints every visible
        // text.
        assertTrue(texts.toString(), texts.any { "$9.99" in it })
        val orders = server.hits("/aiartpct/aiart/cod")
        val cancels = cancels()
        tap(productRow(paywall, R.id.ll_week))
        tap(paywall.findViewById<View>(R.id.tv_continue))
        // The cancel event can arrive after the tap returns, so the test waits for the count to
        // grow.
        assertTrue(idleUntil { cancels() > cancels })
        assertEquals(orders + 1, server.hits("/aiartpct/aiart/cod"))
        // The order was sent, but the cancel leaves the user unpaid.
        assertFalse(AppGlobal.hasPaidProduct())
    }

    @Test
    fun testSetPurchaseIsOrderedDeliveredAndUnlocks() {
        val userId = signedIn()
        val paywall = paywallFromMoreTab()
        // The server and the store are prepared before the tap, so both agree on aiart_weekly.
        server.markPaid(userId, "aiart_weekly")
        BillingClient.testPurchase("aiart_weekly")
        val deliveries = server.hits("/aiartpct/aiart/dlv")
        tap(productRow(paywall, R.id.ll_week))
        tap(paywall.findViewById<View>(R.id.tv_continue))
        assertTrue(idleUntil { AppGlobal.hasPaidProduct() })
        assertEquals(deliveries + 1, server.hits("/aiartpct/aiart/dlv"))
    }
}
