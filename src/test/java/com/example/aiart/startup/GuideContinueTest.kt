/*
 * Walks the first-run flow: continue on FirstGuideActivity must start ArtSubActivity, and the
 * paywall's close button must start MainActivity. A local nextScreen drains the queue of started
 * intents and returns the first one with a component. If none arrives within idleUntil's wait, it
 * returns null, and the class-name assertions then fail.
 */
package com.example.aiart.startup

import android.app.Activity
import android.content.Intent
import android.view.View
import com.example.aiart.MainActivity
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.freshProcess
import com.example.aiart.idleUntil
import com.example.aiart.ui.guide.FirstGuideActivity
import com.example.aiart.ui.sub.activity.ArtSubActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The first-run guide: continue registers the device, opens the intro paywall, and closing it goes home. */
@RunWith(RobolectricTestRunner::class)
class GuideContinueTest {

    /**
     * Returns null rather than asserting, leaving the failure to the caller's assertEquals.
     */
    private fun nextScreen(from: Activity): Intent? {
        var next: Intent? = null
        // Screens of the app only: the guide may also ask the system for the notification setting.
        idleUntil { next = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component != null }; next != null }
        return next
    }

    @Test
    fun continueOpensThePaywallAndClosingItGoesHome() {
        // The server is touched first and the process state is then reset, both before the guide
        // is built.
        TestServer.server
        freshProcess()
        val guide = Robolectric.buildActivity(FirstGuideActivity::class.java).setup().get()
        guide.findViewById<View>(R.id.tv_continue).performClick()
        val toPaywall = nextScreen(guide)
        assertEquals(ArtSubActivity::class.java.name, toPaywall?.component?.className)
        val paywall = Robolectric.buildActivity(ArtSubActivity::class.java, toPaywall).setup().get()
        // Waits for the close view, which may not be there right after setup().
        assertTrue(idleUntil { paywall.findViewById<View>(R.id.iv_close) != null })
        paywall.findViewById<View>(R.id.iv_close).performClick()
        // MainActivity is checked by class name only; this test does not build it.
        assertEquals(MainActivity::class.java.name, nextScreen(paywall)?.component?.className)
    }
}
