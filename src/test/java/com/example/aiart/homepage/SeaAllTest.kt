/*
 * Checks the category list of SeaAllActivity against TestServer's homePageInfoQueryCondition
 * endpoint. Each test opens the screen for one category code, waits on the adapter or view model,
 * and then reads the grid or the server's hit count. Because `hits` counts on the shared server,
 * paging is judged by the change from a count taken before the screen opens.
 */
package com.example.aiart.homepage

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ai.lib.base.BaseApplication
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.ui.homepage.SeaAllActivity
import com.example.aiart.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** See all: every style of one category, paged from homePage/homePageInfoQueryCondition. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SeaAllTest {
    /**
     * The endpoint key used for both `hits` and `failNext`.
     */
    private val path = "/aiart/homePage/homePageInfoQueryCondition"

    @Before
    fun setUp() {
        TestServer.server
    }

    /**
     * The title extra is always "Trending", which is why the first test finds that text on screen.
     */
    private fun open(code: String): SeaAllActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SeaAllActivity::class.java)
            .putExtra(SeaAllActivity.KEY_CODE, code).putExtra(SeaAllActivity.KEY_NAME, "Trending")
        return Robolectric.buildActivity(SeaAllActivity::class.java, intent).setup().get()
    }

    /**
     * An exact 1080x1920 measure and layout gives the list a known size, so its item views are
     * laid out and bound before anything reads them.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun listsEveryStyleOfTheCategory() {
        val activity = open("cls_trending")
        assertTrue(idleUntil { activity.vb.recyclerView.adapter?.itemCount == 4 })
        layOut(activity.vb.recyclerView)
        // "Trending" is the title extra, and "Trending 1" and "Trending 4" are the first and last
        // of the four styles.
        assertTrue(visibleTexts(activity.vb.root).containsAll(listOf("Trending", "Trending 1", "Trending 4")))
    }

    @Test
    fun aShortPageEndsThePaging() {
        // Taken before opening, so requests made by earlier tests on the same server do not count.
        val before = TestServer.server.hits(path)
        val activity = open("cls_portrait")
        assertTrue(idleUntil { activity.vb.recyclerView.adapter?.itemCount == 4 })
        // Laying out the short grid reaches its end, which asks for no second page.
        layOut(activity.vb.recyclerView)
        // The condition is never true, so the call just runs for its whole timeout and gives a
        // second-page request time to happen.
        idleUntil(500) { false }
        // One page gives before + 1; a further page request would make it before + 2.
        assertEquals(before + 1, TestServer.server.hits(path))
    }

    @Test
    fun aFailedPageLeavesTheGridEmptyAndRetryable() {
        TestServer.server.failNext(path)
        val activity = open("cls_trending")
        // No items ever arrive here, so the wait is on loading ending, not on an item count.
        assertTrue(idleUntil { !activity.viewModel.isLoading })
        assertEquals(0, activity.vb.recyclerView.adapter?.itemCount)
        // `page` is still 1 after the failed first request.
        assertEquals(1, activity.viewModel.page)
    }
}
