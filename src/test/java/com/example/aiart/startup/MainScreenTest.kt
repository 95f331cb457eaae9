package com.example.aiart.startup

import androidx.fragment.app.Fragment
import com.example.aiart.MainActivity
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.freshProcess
import com.example.aiart.idleUntil
import com.example.aiart.ui.AnnounceDialog
import com.example.aiart.ui.BaseRiskActivity
import com.example.aiart.ui.RiskPaddingTask
import com.example.aiart.ui.dialog.RiskDialogFragment
import com.example.aiart.ui.homepage.HomepageFragment
import com.example.aiart.ui.more.MoreFragment
import com.example.aiart.ui.tools.AiToolsFragment
import com.example.aiart.visibleTexts
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The main screen as the app opens it: its tabs, the home feed, the announcement and the risk warning. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private fun openMain(): MainActivity {
        TestServer.server
        freshProcess()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Filters on isVisible, so that a tab fragment the manager still holds but does not show is
     * not counted.
     */
    private fun MainActivity.shown(): List<Fragment> = supportFragmentManager.fragments.filter { it.isVisible }

    @Test
    fun bottomTabsSwitchBetweenTheScreens() {
        val main = openMain()
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
        assertTrue(idleUntil { main.shown().any { it is HomepageFragment } })
        nav.selectedItemId = R.id.navigation_Gallery
        // Checks both that the tools tab shows and that home no longer does, so a tab laid over
        // home would not pass.
        assertTrue(idleUntil { main.shown().any { it is AiToolsFragment } && main.shown().none { it is HomepageFragment } })
        nav.selectedItemId = R.id.navigation_More
        assertTrue(idleUntil { main.shown().any { it is MoreFragment } })
        nav.selectedItemId = R.id.navigation_generate
        // navigation_generate is the item that brings the home feed back.
        assertTrue(idleUntil { main.shown().any { it is HomepageFragment } && main.shown().none { it is MoreFragment } })
    }

    @Test
    fun homeFeedShowsTheServersBannersAndCategories() {
        val main = openMain()
        assertTrue(idleUntil { "Try Trending 1" in visibleTexts(main.window.decorView) })
        val feed = main.supportFragmentManager.fragments.first { it is HomepageFragment } as HomepageFragment
        assertEquals(5, feed.homepageList.size)
    }

    @Test
    fun serverErrorsAtLaunchLeaveTheTabsUsable() {
        // Each path is armed to fail before the launch sends its request, so config, feed and user
        // info all fail at startup.
        listOf("config/globalapp", "homePage/queryclassifyandbanner", "user/info/baseinfo").forEach { TestServer.server.failNext("/aiart/$it") }
        val main = openMain()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_Gallery
        assertTrue(idleUntil { main.shown().any { it is AiToolsFragment } })
    }

    @Test
    fun announcementFromTheServerShows() {
        TestServer.server.setAnnouncement("Maintenance tonight", "Generation pauses at 2am")
        try {
            val main = openMain()
            assertTrue(idleUntil { main.supportFragmentManager.fragments.any { it is AnnounceDialog && it.isVisible } })
            val dialog = main.supportFragmentManager.fragments.first { it is AnnounceDialog } as AnnounceDialog
            assertTrue("Maintenance tonight" in visibleTexts(dialog.requireView()))
        } finally {
            // In finally, so the announcement does not appear in later tests.
            TestServer.server.setAnnouncement(null, null)
        }
    }

    @Test
    fun pendingRiskyGenerationShowsTheWarning() {
        // Set before the screen is built, so that its startup finds the pending warning.
        BaseRiskActivity.pendingRiskInfo = RiskPaddingTask("log_1", "violence", "a bloody battle")
        val main = openMain()
        assertTrue(idleUntil { main.supportFragmentManager.fragments.any { it is RiskDialogFragment } })
        // The main screen is expected to take the pending warning, leaving the field empty so the
        // warning does not show again.
        assertTrue(BaseRiskActivity.pendingRiskInfo == null)
    }
}
