/*
 * Opens the subscription guide activity and checks three things: its first page text shows, it
 * asks the server for the guide's product list, and back leaves it open.
 */
package com.example.aiart.guide

import com.ai.lib.base.BaseApplication
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.ui.sub.activity.SubGuideActivity
import com.example.aiart.visibleTexts
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The subscription guide the first run opens for the welcome A/B group. BaseApplication stands in
 * for AIApplication.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SubGuideTest {

    @Test
    fun guideOpensOnItsFirstPageAndLoadsTheGuideProducts() {
        val server = TestServer.server
        // Counted before launch, so the later check proves that this screen made a new request,
        // whatever earlier code had called.
        val before = server.hits("/aiart/homePage/queryavailablesubprolist")
        val guide = Robolectric.buildActivity(SubGuideActivity::class.java).setup().get()
        assertTrue(idleUntil { "Turn words into art" in visibleTexts(guide.window.decorView) })
        assertTrue(idleUntil { server.hits("/aiart/homePage/queryavailablesubprolist") > before })
        // Back on the guide is expected to be swallowed, so the activity is not finishing
        // afterwards.
        guide.onBackPressed()
        assertFalse(guide.isFinishing)
    }
}
