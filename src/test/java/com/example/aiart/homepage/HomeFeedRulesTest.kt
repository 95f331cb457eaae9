/*
 * Checks home feed rules on HomePageVm and ModelChildAdapter against the shared test server. Feed
 * entries are reduced by codes to one list of strings, banner codes and category codes together,
 * so a single equality shows how banners and categories interleave. The cache test loads once to
 * fill the sort cache in preferences, makes the next feed request fail, and expects a second view
 * model to show the same entries. The adapter test binds one holder to three items in turn.
 */
package com.example.aiart.homepage

import android.content.Context
import com.ai.lib.base.BaseApplication
import com.ai.lib.network.server.response_model.BannerItemBean
import com.ai.lib.network.server.response_model.ModeBean
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.ui.homepage.HomePageVm
import com.example.aiart.ui.homepage.ModelChildAdapter
import com.example.aiart.R
import com.ai.lib.network.server.response_model.ModeItemBean
import android.view.View
import android.widget.FrameLayout
import android.widget.VideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The home feed's rules: the server's sort list orders banners and categories, and the cache shows first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class HomeFeedRulesTest {

    /**
     * Banners give their bannerCode, any other entry is cast to ModeBean and gives its classify
     * code; any other type throws ClassCastException, and an unset value gives an empty list.
     */
    private fun codes(vm: HomePageVm) = vm.homepageData.value.orEmpty().map {
        if (it is BannerItemBean) it.bannerCode else (it as ModeBean).classify?.code
    }

    @Test
    fun bannersAndCategoriesFollowTheSortList() {
        TestServer.server
        val vm = HomePageVm()
        vm.loadData()
        assertTrue(idleUntil { vm.homepageData.value?.size == 5 })
        assertEquals(listOf("banner_1", "cls_trending", "banner_2", "cls_portrait", "cls_video"), codes(vm))
    }

    @Test
    fun theCachedFeedShowsWhenTheServerFails() {
        TestServer.server
        val first = HomePageVm().apply { loadData() }
        assertTrue(idleUntil { first.homepageData.value?.size == 5 })
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
        // The failure is set only after the sort cache is stored, so the second load has something
        // to fall back on.
        assertTrue(idleUntil { !prefs.getString("homepageSortCache", "").isNullOrBlank() })
        TestServer.server.failNext("/aiart/homePage/queryclassifyandbanner")
        val second = HomePageVm().apply { loadData() }
        // Compared at once, with no wait: the second view model must already hold the cached feed
        // when loadData returns.
        assertEquals(codes(first), codes(second))
    }

    @Test
    fun aRecycledModelRowShowsOnlyItsOwnVideo() {
        fun item(showType: Int, code: String) = ModeItemBean(showType = showType, code = code, imgUrl = null, iconUrl = null, prompt = null,
            thumbnailUrl = "https://videos.example/$code.mp4", name = code, iconCode = null, thumbnailResultUrl = null, userLevel = 0, parentCode = null)
        // Two video items (showType 3) and one still item (showType 0).
        val adapter = ModelChildAdapter(listOf(item(3, "video_1"), item(3, "video_2"), item(0, "still")))
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        val video = holder.itemView.findViewById<VideoView>(R.id.video_view)
        assertEquals(View.VISIBLE, video.visibility)
        // Rebinding the same holder to the still item must hide the video view left visible by the
        // earlier video rows.
        adapter.onBindViewHolder(holder, 2)
        assertEquals(View.GONE, video.visibility)
    }
}
