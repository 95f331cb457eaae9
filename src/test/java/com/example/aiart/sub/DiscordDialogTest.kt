/*
 * Checks that closing the paywall opens DiscordDialogFragment when the server config asks for it,
 * and that tapping its tv_rateUs text then finishes the paywall. The config sets discordPopUpTimes
 * and subShowTimes to 1 and generatePopupTimes to 0, and finally clears it. The dialog is searched
 * for among the child fragments of the paywall's fragments.
 */
package com.example.aiart.sub

import android.view.View
import android.widget.TextView
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.tap
import com.example.aiart.ui.sub.DiscordDialogFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.example.aiart.freshProcess
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Closing the paywall on the configured visit of the day invites to Discord; closing the invitation leaves the paywall. */
@RunWith(RobolectricTestRunner::class)
class DiscordDialogTest {
    @Before
    fun fresh() = freshProcess()

    @After
    fun forget() = forgetPurchases()

    private val server = TestServer.server

    @Test
    fun closingThePaywallShowsTheDiscordInvitationWhoseCloseLeavesThePaywall() {
        signedIn()
        // The config is set before the paywall opens. The test then waits until subShowTimes
        // reaches AppGlobal before closing.
        server.setConfig("aiartPopupConfig", mapOf("discordPopUpTimes" to 1, "generatePopupTimes" to 0, "subShowTimes" to 1))
        try {
            val paywall = paywallFromMoreTab()
            idleUntil { AppGlobal.configInfo().aiArtPopupConfig?.subShowTimes == 1 }
            tap(paywall.findViewById<View>(R.id.iv_close))
            // The invitation is hosted one level down, in a child fragment manager, not in the
            // activity's own manager.
            assertTrue(idleUntil { paywall.supportFragmentManager.fragments.any { f -> f.childFragmentManager.fragments.any { it is DiscordDialogFragment } } })
            // The paywall must still be open while the invitation is showing.
            assertFalse(paywall.isFinishing)
            val dialog = paywall.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<DiscordDialogFragment>().first()
            val words = listOf(R.id.tv_content, R.id.tv_rateUs).map { dialog.requireView().findViewById<TextView>(it) }
            // Both tv_content and tv_rateUs must show text.
            assertTrue(words.all { it.text.isNotBlank() })
            tap(words[1])
            // Tapping tv_rateUs leads to the paywall finishing.
            assertTrue(idleUntil { paywall.isFinishing })
        } finally {
            server.setConfig("aiartPopupConfig", null)
        }
    }
}
