/*
 * Opens app links by resolving a VIEW intent through the package manager, then building the
 * resolved ManagerLinksActivity. `started` drains the link screen's started intents until it finds
 * the wanted screen; for ArtSubActivity it also requires the links open-from extra. The tests
 * cover a link arriving with no MainActivity on the stack, a bind link whose dialog reaches
 * success, and a premium link with the main screen running.
 */
package com.example.aiart.links

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.ai.lib.base.ActivityStackHolder
import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal
import com.example.aiart.MainActivity
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.ui.guide.SplashActivity
import com.example.aiart.ui.sub.activity.ArtSubActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** App links through the manifest's intent filter, with and without a running main screen. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("ai_art_sp", 0)

    /** Opens [link] the way the system does: the activity its intent filter names. */
    private fun open(link: String): ManagerLinksActivity {
        TestServer.server
        // The package restricts resolution to this app's own intent filters.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(ManagerLinksActivity::class.java.name, target)
        // Built with an explicit class name, so the activity gets the same data the system would
        // deliver.
        return Robolectric.buildActivity(ManagerLinksActivity::class.java, intent.setClassName(app, target)).setup().get()
    }

    /** Whether [from] opened [screen] (the paywall: opened for links). */
    private fun started(from: Activity, screen: Class<*>): Boolean = idleUntil {
        // `generateSequence` consumes started intents as it goes, so intents checked here are gone
        // for later lookups.
        generateSequence { shadowOf(from).nextStartedActivity }.any {
            it.component?.className == screen.name && (screen != ArtSubActivity::class.java || it.getStringExtra(Constants.INTENT_KEY_OPEN_FROM) == Constants.SUB_FROM_LINKS)
        }
    }

    @Test
    fun withoutTheMainScreenTheLinkWaitsForTheStartAndMainReplaysIt() {
        // The holder's list is changed in place: removing every MainActivity makes the link see no
        // running main screen.
        val stack = ActivityStackHolder.INSTANCE.activityList
        val earlierMains = stack.filter { it is MainActivity }
        stack.removeAll(earlierMains)
        try {
            val link = open("https://www.imagegen.example/premium")
            assertTrue(started(link, SplashActivity::class.java))
            // With no main screen, the link URL is stored in linkUrlCache for later.
            assertEquals("https://www.imagegen.example/premium", prefs.getString("linkUrlCache", ""))
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            assertTrue(started(main, ArtSubActivity::class.java))
            // Once the main screen has opened the paywall, the stored link is cleared to "".
            assertEquals("", prefs.getString("linkUrlCache", ""))
        } finally {
            // The removed main screens are put back at the front of the list, even if the test
            // fails.
            stack.addAll(0, earlierMains)
        }
    }

    @Test
    fun aBindLinkOpensTheDiscordBindDialogAndBindsItsCode() {
        // A running, logged-in main screen is set up before the bind link is opened.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(idleUntil { AppGlobal.isUserLoggedIn() })
        val link = open("https://www.imagegen.example/discord/bind?code=abc123")
        assertTrue(idleUntil { link.supportFragmentManager.fragments.any { it is DiscordBindDialog } })
        val dialog = link.supportFragmentManager.fragments.filterIsInstance<DiscordBindDialog>().first()
        // A visible success group means the code from the link was bound.
        assertTrue(idleUntil { dialog.binding?.successGroup?.visibility == View.VISIBLE })
    }

    @Test
    fun aPremiumLinkOpensThePaywall() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val link = open("https://www.imagegen.example/premium")
        assertTrue(started(link, ArtSubActivity::class.java))
        assertTrue(link.isFinishing)
    }
}
