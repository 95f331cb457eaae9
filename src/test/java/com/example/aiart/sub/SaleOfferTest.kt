/*
 * Checks the sale dialog that MainActivity opens at start. mainWithOffer opens MainActivity and
 * waits until subSaleFragment's dialog is showing. One test reads the old and new prices from the
 * dialog and, after closing it, expects the floating subscription view to be shown. The other
 * prepares an aiart_yearly purchase on the server and the billing client before the activity
 * starts, then expects tv_buy to make the user paid.
 */
package com.example.aiart.sub

import android.view.View
import com.ai.lib.utils.AppGlobal
import com.android.billingclient.api.BillingClient
import com.example.aiart.MainActivity
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.tap
import com.example.aiart.visibleTexts
import org.junit.Assert.assertTrue
import com.example.aiart.freshProcess
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The limited-time offer MainActivity shows at start: both prices, the floating bubble once closed, buying it. */
@RunWith(RobolectricTestRunner::class)
class SaleOfferTest {
    @Before
    fun fresh() = freshProcess()

    @After
    fun forget() = forgetPurchases()


    private fun mainWithOffer(): MainActivity {
        val main = open(MainActivity::class.java)
        // Null-safe calls keep the wait false until both the fragment and its dialog exist.
        idleUntil { main.subSaleFragment?.dialog?.isShowing == true }
        return main
    }

    @Test
    fun offerShowsBothPricesAndClosingItLeavesTheBubble() {
        signedIn()
        val main = mainWithOffer()
        val dialog = main.subSaleFragment!!.requireDialog()
        val texts = visibleTexts(dialog.window!!.decorView)
        // The old price $19.98 and Now $9.99 must both be visible; texts is printed if they are
        // not.
        assertTrue(texts.toString(), texts.containsAll(listOf("$19.98", "Now $9.99")))
        tap(dialog.findViewById<View>(R.id.iv_close))
        assertTrue(idleUntil { main.floatingSubView?.isShown == true })
    }

    @Test
    fun buyingTheOfferWithATestSetPurchaseUnlocks() {
        // signedIn's user id goes straight to markPaid. The purchase is prepared before
        // MainActivity opens, because the offer appears at start.
        TestServer.server.markPaid(signedIn(), "aiart_yearly")
        BillingClient.testPurchase("aiart_yearly")
        val main = mainWithOffer()
        tap(main.subSaleFragment!!.requireDialog().findViewById<View>(R.id.tv_buy))
        assertTrue(idleUntil { AppGlobal.hasPaidProduct() })
    }
}
