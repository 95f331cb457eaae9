/*
 * Opens InspiredV2DetailActivity in two ways. `open` supplies the extras directly, while
 * `openFromDiscover` taps the first image of Discover's first page and builds the detail from the
 * intent Discover started. The first test checks that "try this prompt" publishes a
 * ReturnGenerateTabBean on `AppGlobal.eventLiveData`, starts MainActivity and finishes. The second
 * checks that paging to the last item of a DISCOVER_LIST list adds more items.
 */
package com.example.aiart.inspiration

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.ai.lib.network.server.response_model.InspireV2Bean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.freshProcess
import com.example.aiart.ui.inspiration.discover.DiscoverActivity
import com.example.aiart.ui.inspiration.generate.InspiredV2DetailActivity
import com.example.aiart.ui.inspiration.generate.LoadMoreType
import com.example.aiart.ui.inspiration.generate.ReturnGenerateTabBean
import com.example.aiart.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.Serializable

/** The inspired-image detail, opened from the discover feed: its pages, "try this prompt", and the next discover page on the last one. */
@RunWith(RobolectricTestRunner::class)
class InspiredDetailTest {

    /**
     * `type` may be null, and the list is passed as Serializable so the Serializable form of
     * putExtra is used.
     */
    private fun open(position: Int, items: ArrayList<InspireV2Bean>, type: LoadMoreType? = null): InspiredV2DetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), InspiredV2DetailActivity::class.java)
            .putExtra("position", position).putExtra("list", items as Serializable)
            .putExtra("loadMoreType", type).putExtra("typeTag", "Anime").putExtra("pageIndex", 1)
        return Robolectric.buildActivity(InspiredV2DetailActivity::class.java, intent).setup().get()
    }

    /**
     * Every bean shares one style and model and a 4 by 3 size; only code and text differ.
     */
    private fun bean(code: String, text: String) =
        InspireV2Bean(code = code, text = text, styleCode = "anime", modelName = "anime-v1", modelType = 2, width = 4, height = 3)

    /** The detail as the discover feed opens it when its first image is tapped. */
    private fun openFromDiscover(): InspiredV2DetailActivity {
        TestServer.server
        freshProcess()
        val discover = Robolectric.buildActivity(DiscoverActivity::class.java).setup().get()
        val pages = discover.findViewById<ViewPager2>(R.id.viewpager2).getChildAt(0) as RecyclerView
        var first: View? = null
        // `first` is set inside the condition, so when the wait succeeds it holds the first item
        // view of the first page.
        assertTrue(settleUntil { first = pages.getChildAt(0)?.findViewById<RecyclerView>(R.id.recycler)?.getChildAt(0); first != null })
        first!!.performClick()
        return Robolectric.buildActivity(InspiredV2DetailActivity::class.java, opened(discover, InspiredV2DetailActivity::class.java)).setup().get()
    }

    @Test
    fun tryThisPromptHandsThePromptAndStyleToTheGenerateTab() {
        val activity = openFromDiscover()
        // The bean at the detail's current position, which is the one its page shows.
        val shown = activity.items!![activity.position]
        assertTrue(settleUntil { shown.text in visibleTexts(activity.window.decorView) })
        try {
            activity.findViewById<View>(R.id.tvTryThisPrompt).performClick()
            // Read right after the click and cast, so the test expects the event to be set
            // synchronously and to be of this type.
            val back = AppGlobal.eventLiveData.value as ReturnGenerateTabBean
            assertEquals(shown.text, back.tryAPromptEvent.prompt)
            assertEquals(shown.styleCode, back.tryAStyleEvent.styleCode)
            assertEquals("com.example.aiart.MainActivity", shadowOf(activity).nextStartedActivity.component!!.className)
            assertTrue(activity.isFinishing)
        } finally {
            // Clearing the shared live data keeps this event from reaching later tests.
            AppGlobal.eventLiveData.value = null
        }
    }

    @Test
    fun reachingTheLastPageOfADiscoverListLoadsItsNextPage() {
        TestServer.server
        val activity = open(0, arrayListOf(bean("c1", "one"), bean("c2", "two")), LoadMoreType.DISCOVER_LIST)
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        settleUntil { pager.adapter != null }
        // Index 1 is the last of the two beans, which should trigger the next discover page.
        pager.currentItem = 1
        // More than the two starting beans means the next page was appended.
        assertTrue(settleUntil { pager.adapter!!.count > 2 })
    }
}
