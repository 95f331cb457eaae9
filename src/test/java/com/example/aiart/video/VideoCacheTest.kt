package com.example.aiart.video

import android.content.Intent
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

/** Issue 13, job 3: the video list plays a style's sample from the cache once a copy is there. */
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
}
