/*
 * Drives DiscoverActivity, DiscoverSearchActivity and the generate tab's prompt matching against
 * TestServer, waiting with settleUntil because tabs, pager pages and results appear through posted
 * work. A screen opened by a click is rebuilt from the intent that `opened` returns, so each hop
 * is checked through the intent the previous screen started. Recent searches are read straight
 * from the stored discoverSearchCache string rather than from the screen.
 */
package com.example.aiart.inspiration

import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.visibleTexts
import com.example.aiart.ui.inspiration.discover.DeleteHistory
import com.example.aiart.ui.homepage.MakePicturesDialog
import com.example.aiart.ui.inspiration.discover.DiscoverActivity
import com.example.aiart.ui.inspiration.discover.DiscoverSearchActivity
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Discover (from the generate tab's discover link) and search on the server stand-in: the category tabs and their images, keyword search, the empty search's toast and recent searches. */
@RunWith(RobolectricTestRunner::class)
class DiscoverTest {

    /**
     * A getter, so every read sees the latest stored value; the "" default keeps the `!!` from
     * failing when nothing is stored yet.
     */
    private val history get() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getString("discoverSearchCache", "")!!

    @Test
    fun discoverShowsOneTabPerCategoryAndTheImagesOfTheFirst() {
        // With inspiration false, the second tab is the generate tab, which holds `discoveryTv`
        // and the prompt input used here.
        val main = mainOnSecondTab(inspiration = false)
        main.findViewById<View>(R.id.discoveryTv).performClick()
        val activity = Robolectric.buildActivity(DiscoverActivity::class.java, opened(main, DiscoverActivity::class.java)).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // Five tabs: "All" first, then the categories, with "Anime" the first of them.
        assertTrue(settleUntil { tabs.tabCount == 5 })
        assertEquals("All", tabs.getTabAt(0)!!.text)
        assertEquals("Anime", tabs.getTabAt(1)!!.text)
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager2)
        // `findRecyclerItems` returns 0 until a page with a filled recycler is attached, so the
        // wait polls until the images arrive.
        assertTrue(settleUntil { pager.findRecyclerItems() > 0 })
    }

    @Test
    fun aTypedPromptShowsMatchingPicturesWhichOfferTheirPromptToTry() {
        val main = mainOnSecondTab(inspiration = false)
        main.findViewById<EditText>(R.id.etInputPrompt).setText("castle on a cliff")
        val matches = main.findViewById<RecyclerView>(R.id.rvMatchedContent)
        assertTrue(settleUntil { (matches.adapter?.itemCount ?: 0) > 0 })
        // measure(0, 0) passes UNSPECIFIED specs, and the 4000-pixel-tall layout makes holder 0
        // exist for the lookup below.
        matches.measure(0, 0); matches.layout(0, 0, 1080, 4000)
        matches.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivImg).performClick()
        // The tapped image's dialog is looked for among the main screen's fragments.
        assertTrue(settleUntil { main.supportFragmentManager.fragments.any { it is MakePicturesDialog } })
    }

    @Test
    fun searchShowsTheResultsAndKeepsTheKeywordFirstInRecentSearches() {
        TestServer.server
        // Built without an intent, then used only as the screen that starts the search.
        val discover = Robolectric.buildActivity(DiscoverActivity::class.java).setup().get()
        discover.findViewById<View>(R.id.iv_search).performClick()
        val activity = Robolectric.buildActivity(DiscoverSearchActivity::class.java, opened(discover, DiscoverSearchActivity::class.java)).setup().get()
        search(activity, "castle")
        // "castle" is searched first and "cat" second, so the later keyword should lead the
        // history.
        search(activity, "cat")
        val results = activity.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(settleUntil { results.visibility == View.VISIBLE && (results.adapter?.itemCount ?: 0) > 0 })
        // "castle" begins with "cas", so this passes only if "cat" is stored ahead of it.
        assertTrue(history.startsWith("cat"))
        assertTrue(history.contains("castle"))
    }

    @Test
    fun aSearchWithNoHitsShowsTheEmptyState() {
        TestServer.server
        val activity = Robolectric.buildActivity(DiscoverSearchActivity::class.java).setup().get()
        // A keyword meant to match nothing.
        search(activity, "zzzz-nothing")
        assertTrue(settleUntil { activity.findViewById<View>(R.id.groupSearchEmpty).visibility == View.VISIBLE })
    }

    @Test
    fun deletingARecentSearchRemovesItFromTheStoredHistory() {
        TestServer.server
        val activity = Robolectric.buildActivity(DiscoverSearchActivity::class.java).setup().get()
        search(activity, "robot")
        assertTrue(settleUntil { history.contains("robot") })
        EventBus.getDefault().post(DeleteHistory("robot"))
        // No settling follows the post, so the test expects the stored history to be updated while
        // the event is being posted.
        assertFalse(history.contains("robot"))
    }

    @Test
    fun anEmptySearchBeforeTheKeywordsLoadAsksForAKeyword() {
        // Failing the keyword request leaves the search screen with no loaded keywords before the
        // empty search is tapped.
        TestServer.server.failNext("/aiart/homePage/allsearchkeywords")
        val activity = Robolectric.buildActivity(DiscoverSearchActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tv_search).performClick()
        // The toast's text is found through its view and compared with the resource string.
        assertTrue(settleUntil { ShadowToast.getLatestToast()?.view?.let { visibleTexts(it) }?.contains(activity.getString(R.string.please_search_key_discover)) == true })
    }

    /**
     * Types the keyword into the input and taps the search button, as a user would.
     */
    private fun search(activity: DiscoverSearchActivity, keyword: String) {
        activity.findViewById<EditText>(R.id.ed_input).setText(keyword)
        activity.findViewById<View>(R.id.tv_search).performClick()
    }

    /** Items shown by the recycler of the pager's current page. */
    private fun ViewPager2.findRecyclerItems(): Int {
        // ViewPager2's first child is its internal RecyclerView, and child 0 of that is the first
        // attached page.
        val pages = getChildAt(0) as RecyclerView
        val page = pages.getChildAt(0) ?: return 0
        // Returns 0 when no page is attached yet or the page has no recycler, so callers keep
        // polling.
        val list = page.findViewById<RecyclerView>(R.id.recycler) ?: return 0
        return list.adapter?.itemCount ?: 0
    }
}
