package com.example.aiart.startup

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.model.HowToPlay
import com.ai.lib.network.server.response_model.ModeBean
import com.example.aiart.MainActivity
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.freshProcess
import com.example.aiart.idleUntil
import com.example.aiart.ui.homepage.HomepageFragment
import com.example.aiart.ui.homepage.MakePicturesDialog
import com.example.aiart.ui.homepage.SeaAllVideoActivity
import com.example.aiart.ui.makepicturesmode.PictureSelectActivity
import com.example.aiart.visibleTexts
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the main screen: opening a play from a banner or an item, and the AI tools tab. */
@RunWith(RobolectricTestRunner::class)
class HomePlaysTest {

    /**
     * Returns only once Try Trending 1 is on screen, which the tests take as the sign that the
     * feed has loaded.
     */
    private fun openFeed(): MainActivity {
        TestServer.server
        freshProcess()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { "Try Trending 1" in visibleTexts(main.window.decorView) })
        return main
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals text exactly; returns
     * the first match, or null if there is none.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    @Test
    fun tappingATemplateBannerOpensItsPlay() {
        val main = openFeed()
        var row = main.window.decorView.find("Try Trending 1")!!
        // Climbs until the parent is the RecyclerView, so that the click goes to the list row
        // itself rather than to its title.
        while ((row.parent as View) !is RecyclerView) row = row.parent as View
        row.performClick()
        // Runs pending main-thread work, so that the click's started activity is queued before it
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(PictureSelectActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    @Test
    fun aCreativityItemOpensTheMakePicturesDialog() {
        val main = openFeed()
        val feed = main.supportFragmentManager.fragments.first { it is HomepageFragment } as HomepageFragment
        val item = (feed.homepageList.first { it is ModeBean } as ModeBean).list!!.first().copy(iconCode = HowToPlay.CREATIVITY.code)
        // The main screen is expected to answer this event by showing MakePicturesDialog.
        EventBus.getDefault().post(item)
        assertTrue(idleUntil { main.supportFragmentManager.fragments.any { it is MakePicturesDialog } })
    }

    @Test
    fun aiToolsTabListsTheServersTools() {
        val main = openFeed()
        // Setting selectedItemId switches tabs as a tap would; navigation_Gallery brings up the AI
        // tools list.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_Gallery
        assertTrue(idleUntil { visibleTexts(main.window.decorView).containsAll(listOf("Portrait", "Video Styles")) })
    }

    @Test
    fun aToolOpensItsSeeAllList() {
        val main = openFeed()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_Gallery
        assertTrue(idleUntil { "Video Styles" in visibleTexts(main.window.decorView) })
        var row = main.window.decorView.find("Video Styles")!!
        // Same climb as in the banner test, from the tool's title to its row in the list.
        while ((row.parent as View) !is RecyclerView) row = row.parent as View
        row.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(SeaAllVideoActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }
}
