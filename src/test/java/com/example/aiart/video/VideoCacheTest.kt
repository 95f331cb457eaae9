/*
 * Plays the first sample of the see-all video list on two SeaAllVideoActivity instances, and the
 * first play must use the item's thumbnailUrl. Once the VideoCacheServer held in s0_2.c reports
 * that URL as cached, the second play's path must point at a local file with the same bytes as the
 * URL. The field is set for the test, and its earlier value is put back in finally because the
 * field outlives the test.
 */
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
import java.net.URL

/** A style's sample played twice in the video list plays from the cache's copy the second time. */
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
    fun aSamplePlayedTwiceIsReadFromTheCache() {
        // Reading TestServer.server here runs its initialisation, as Kotlin does on first access,
        // before any screen is built.
        TestServer.server
        val app = RuntimeEnvironment.getApplication()
        val before = s0_2.c
        s0_2.c = VideoCacheServer(app)   // as the home tab makes it at start
        try {
            val (first, url) = firstSamplePlayed()
            assertEquals(first.videoAdapter.getItem(0)!!.thumbnailUrl, url)
            assertTrue(idleUntil { s0_2.c!!.isCached(url) })
            val copy = File(Uri.parse(firstSamplePlayed().second).path!!)
            // The byte arrays are turned into lists because assertEquals compares arrays by
            // identity.
            assertEquals(URL(url).readBytes().toList(), copy.readBytes().toList())
        } finally {
            s0_2.c = before
        }
    }
}
