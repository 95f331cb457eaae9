/*
 * Checks the More tab's restore row. The owned subscription is undelivered and its record is past
 * the retry window. The first tap sends one restore to /aiart/aiart/rst and makes the product
 * paid; a second tap opens the store's subscriptions page through a view intent. With nothing
 * owned, a tap sends no restore.
 */
package com.example.aiart.sub

import android.content.Intent
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.example.aiart.freshProcess
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The More tab's restore row hands over an owned subscription, then opens Play's subscriptions page. */
@RunWith(RobolectricTestRunner::class)
class RestoreTest {
    @Before
    fun fresh() = freshProcess()

    @After
    fun forget() = forgetPurchases()

    private val server = TestServer.server

    @Test
    fun restoreRowDeliversTheOwnedSubscriptionThenManagesIt() {
        boughtOnPaywallButUndelivered(signedIn())
        // Past the 3-day retry window: MainActivity drops the record and only restore can hand it over.
        AppGlobal.getSp().edit().putLong("unDeliverSubTime", System.currentTimeMillis() - 4L * 24 * 3600 * 1000).commit()
        // Opening the More tab starts MainActivity, whose start drops the stale record, so the
        // product is still unpaid below.
        val main = moreTab()
        val restores = server.hits("/aiart/aiart/rst")
        assertFalse(AppGlobal.hasPaidProduct())
        tap(main.findViewById(R.id.ll_restore))
        assertTrue(idleUntil { AppGlobal.hasPaidProduct() })
        assertEquals(restores + 1, server.hits("/aiart/aiart/rst"))
        tap(main.findViewById(R.id.ll_restore))
        // Other screens may have started earlier. The sequence drains started intents until one is
        // ACTION_VIEW, or ends with null when the queue is empty.
        val page = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
        assertEquals("https://play.google.com/store/account/subscriptions", page?.dataString)
    }

    @Test
    fun nothingOwnedSendsNoRestore() {
        signedIn()
        val main = moreTab()
        val restores = server.hits("/aiart/aiart/rst")
        tap(main.findViewById(R.id.ll_restore))
        // Idles for up to 1000 ms on a condition that never holds, giving any restore request time
        // to be sent before counting.
        idleUntil(1_000) { false }
        assertEquals(restores, server.hits("/aiart/aiart/rst"))
        assertFalse(AppGlobal.hasPaidProduct())
    }
}
