/*
 * Checks the start-time retry for a paywall subscription whose delivery did not go through.
 * boughtOnPaywallButUndelivered leaves that record behind. Opening MainActivity then delivers it
 * with one more hit on /aiartpct/aiart/dlv and clears SubHelper's record. If the unDeliverSubTime
 * stamp is pushed 4 days back, MainActivity instead drops the record with no delivery.
 */
package com.example.aiart.sub

import com.ai.lib.billing.SubHelper
import com.ai.lib.utils.AppGlobal
import com.example.aiart.MainActivity
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.example.aiart.freshProcess
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A paid subscription whose delivery failed is delivered again when MainActivity starts, within 3 days. */
@RunWith(RobolectricTestRunner::class)
class UndeliveredRetryTest {
    @Before
    fun fresh() = freshProcess()

    @After
    fun forget() = forgetPurchases()

    private val server = TestServer.server

    @Test
    fun mainActivityStartDeliversTheUndeliveredSubscription() {
        boughtOnPaywallButUndelivered(signedIn())
        // Before MainActivity runs, the record alone does not make the user paid.
        assertFalse(AppGlobal.hasPaidProduct())
        val deliveries = server.hits("/aiartpct/aiart/dlv")
        open(MainActivity::class.java)
        assertTrue(idleUntil { AppGlobal.hasPaidProduct() })
        assertEquals(deliveries + 1, server.hits("/aiartpct/aiart/dlv"))
        // The record is removed once delivered.
        assertNull(SubHelper.getUnDeliverSub())
    }

    @Test
    fun aRecordOlderThanThreeDaysIsDroppedUndelivered() {
        boughtOnPaywallButUndelivered(signedIn())
        // 4 × 24 × 3600 × 1000 ms is 4 days, past the 3-day window.
        AppGlobal.getSp().edit().putLong("unDeliverSubTime", System.currentTimeMillis() - 4L * 24 * 3600 * 1000).commit()
        val deliveries = server.hits("/aiartpct/aiart/dlv")
        open(MainActivity::class.java)
        // The record becoming null shows that MainActivity has handled it.
        assertTrue(idleUntil { SubHelper.getUnDeliverSub() == null })
        // The record was dropped, not delivered, so the dlv count is unchanged.
        assertEquals(deliveries, server.hits("/aiartpct/aiart/dlv"))
    }
}
