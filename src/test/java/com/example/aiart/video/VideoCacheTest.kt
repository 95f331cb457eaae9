package com.example.aiart.video

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import com.ai.lib.manager.AbTestManager
import com.ai.lib.model.Constants
import com.ai.lib.network.server.response_model.ABTestBean
import com.example.aiart.sub.signedIn
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.example.aiart.ui.sub.fragment.ArtSubFragment
import android.net.Uri
import androidx.paging.s0_2
import cache.VideoCacheServer
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.ui.homepage.SeaAllActivity
import com.example.aiart.ui.homepage.SeaAllVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Issue 13, job 3: a list plays a style's sample from the cache once a copy is there; the paywall preloads its video. */
@RunWith(RobolectricTestRunner::class)
class VideoCacheTest {

    /** The see-all video list, once its first style's sample plays; the path it plays. */
    private fun firstSamplePlayed(): Pair<SeaAllVideoActivity, String> {
        val intent = Intent(RuntimeEnvironment.getApplication(), SeaAllVideoActivity::class.java)
            .putExtra(SeaAllActivity.KEY_CODE, "cls_video").putExtra(SeaAllActivity.KEY_NAME, "Video Styles")
        val seeAll = Robolectric.buildActivity(SeaAllVideoActivity::class.java, intent).setup().get()
        assertTrue(idleUntil { shadowOf(seeAll.vb.cover).videoPath != null })
        return seeAll to shadowOf(seeAll.vb.cover).videoPath
    }

    @Test
    fun aCachedSamplePlaysFromItsCopy() {
        TestServer.server
        val app = RuntimeEnvironment.getApplication()
        val before = s0_2.c
        s0_2.c = VideoCacheServer(app)   // as the home tab makes it at start
        try {
            val (first, url) = firstSamplePlayed()
            assertEquals(first.videoAdapter.getItem(0)!!.thumbnailUrl, url)
            val copy = File(app.cacheDir, "video-cache/${url.hashCode()}").apply { parentFile!!.mkdirs(); writeBytes(testVideo(1).readBytes()) }
            assertEquals(Uri.fromFile(copy).toString(), firstSamplePlayed().second)
        } finally {
            s0_2.c = before
        }
    }

    @Test
    fun paywallShowsItsPictureWhileTheVideoPreloadsThenPlaysIt() {
        signedIn()
        val scene = Constants.sceneCode_subpage_ui_320
        @Suppress("UNCHECKED_CAST")
        val abTests = AbTestManager::class.java.getDeclaredField("abTestBeans").apply { isAccessible = true }.get(AbTestManager) as MutableMap<String, ABTestBean>
        val before = abTests[scene]
        abTests[scene] = ABTestBean(Constants.bugTag_sub_page_list_v2, scene)   // the paywall layout with its scene video
        try {
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            ArtSubActivity.startFrom(caller, Constants.SUB_FROM_HOME_PAGE)
            val paywall = Robolectric.buildActivity(ArtSubActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
            val page = paywall.supportFragmentManager.fragments.first { it is ArtSubFragment } as ArtSubFragment
            val preload = shadowOf(page.binding!!.preloadVideoView)
            assertTrue(idleUntil { preload.videoPath != null })
            preload.onPreparedListener.onPrepared(MediaPlayer())
            assertEquals(preload.videoPath, page.textureViewPlayer!!.videoUri.toString())
        } finally {
            if (before == null) abTests.remove(scene) else abTests[scene] = before
        }
    }
}
