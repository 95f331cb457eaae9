/*
 * Queries the Discord bind info, which the app stores under "discordInfo" in preferences. It then
 * calls the Discord icon's click listener and checks which activity, if any, the application
 * started. The listener needs no screen: it is called with a bare View, and its start is read from
 * the application's shadow.
 */
package com.example.aiart.links

import android.view.View
import com.ai.lib.browser.BrowserActivity
import com.ai.lib.manager.UserManager
import com.ai.lib.utils.AppGlobal
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.ui.homepage.DiscordVm
import com.example.aiart.ui.tools.DiscordIconClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The Discord community: the bind info the app asks for, and the Discord icons that open its invite
 * in the app's browser page. BaseApplication stands in for AIApplication.
 */
@RunWith(RobolectricTestRunner::class)
class DiscordTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val sp get() = app.getSharedPreferences("ai_art_sp", 0)

    /**
     * Logs in through the test server and waits until AppGlobal reports the user logged in.
     */
    private fun loggedIn() {
        TestServer.server
        UserManager.login()
        assertTrue(idleUntil { AppGlobal.isUserLoggedIn() })
    }

    @Test
    fun discordIconOpensTheInviteInTheAppsBrowser() {
        loggedIn()
        DiscordVm().queryBindStatus()
        // Waits until the stored text contains the invite field, so the click runs only after the
        // bind info has been saved.
        assertTrue(idleUntil { sp.getString("discordInfo", "")!!.contains("inviteChannelUrl") })
        DiscordIconClickListener.onClick(View(app))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, started.component!!.className)
        assertEquals("https://discord.com/invite/aiart-example", started.getStringExtra(BrowserActivity.EXTRA_URL))
    }

    @Test
    fun withoutBindInfoTheIconOpensNothing() {
        loggedIn()
        val server = TestServer.server
        val calls = server.hits("/aiart/discord/appuserbindinfo")
        server.failNext("/aiart/discord/appuserbindinfo")
        DiscordVm().queryBindStatus()
        // A rising hit count shows that the failed query has been made, so the click runs with no
        // bind info from it. nextStartedActivity then yields null.
        assertTrue(idleUntil { server.hits("/aiart/discord/appuserbindinfo") > calls })
        DiscordIconClickListener.onClick(View(app))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
