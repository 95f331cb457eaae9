/*
 * Buys the paywall's Lifetime product. Before any tap, the server records aiart_lifetime as paid
 * for this user and the billing client is set to complete that purchase. The test picks the row
 * whose visible text contains Lifetime, taps continue and waits until AppGlobal reports a paid
 * product. Finally it checks that createorder, verify and deliver under /aiart/oncepay were each
 * hit once more.
 */
package com.example.aiart.sub

import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.utils.AppGlobal
import com.android.billingclient.api.BillingClient
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.tap
import com.example.aiart.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.example.aiart.freshProcess
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The paywall's lifetime product is a one-time purchase: order, store purchase, verification, delivery. */
@RunWith(RobolectricTestRunner::class)
class OneTimeProductTest {
    @Before
    fun fresh() = freshProcess()

    @After
    fun forget() = forgetPurchases()

    private val server = TestServer.server

    @Test
    fun lifetimeIsOrderedVerifiedAndDelivered() {
        val userId = signedIn()
        val paywall = paywallFromMoreTab()
        // The server and the store are both prepared before the tap, so they agree on
        // aiart_lifetime.
        server.markPaid(userId, "aiart_lifetime")
        BillingClient.testPurchase("aiart_lifetime")
        // Counts are read in the order createorder, verify, deliver. The final check expects each
        // to grow by exactly 1, so for example [2, 1, 1] must become [3, 2, 2].
        val calls = listOf("createorder", "verify", "deliver").map { server.hits("/aiart/oncepay/$it") }
        val products = paywall.findViewById<RecyclerView>(R.id.sub_list_view).children.toList()
        // The row is found by its visible text, so its position in the list does not matter.
        tap(products.first { "Lifetime" in visibleTexts(it) })
        tap(paywall.findViewById<View>(R.id.tv_continue))
        assertTrue(idleUntil { AppGlobal.hasPaidProduct() })
        assertEquals(calls.map { it + 1 }, listOf("createorder", "verify", "deliver").map { server.hits("/aiart/oncepay/$it") })
    }
}
