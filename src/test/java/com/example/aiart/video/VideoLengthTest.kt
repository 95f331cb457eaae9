/*
 * Opens the album from two places, a style tile on VideoSelectActivity and tvGenerate on
 * SeaAllVideoActivity, answers the request with AlbumRow for a fixed content URI, and reads the
 * refusal from the latest toast. AlbumRow is registered on the shadow ContentResolver for that URI
 * and answers every read with the same duration and path. pickFromAlbum must come after the tap
 * that opened the album, since it takes that request from the shadow activity and sends RESULT_OK
 * back with the picked URI.
 */
package com.example.aiart.video

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.tap
import com.example.aiart.ui.homepage.SeaAllActivity
import com.example.aiart.ui.homepage.SeaAllVideoActivity
import com.example.aiart.ui.video.VideoSelectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowToast

/** The video length rule: a picked video longer or shorter than the code allows is refused with its own message. */
@RunWith(RobolectricTestRunner::class)
class VideoLengthTest {

    /** The album's row of the picked video: its length and file. */
    private class AlbumRow(val durationMs: Long, val path: String) : BaseCursor() {
        private val columns = listOf(MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.Media.DATA)
        override fun moveToFirst() = true
        /**
         * indexOf gives 0 for DURATION, 1 for DATA and -1 for any other column, and the getters
         * below ignore the index anyway.
         */
        override fun getColumnIndex(columnName: String) = columns.indexOf(columnName)
        override fun getLong(columnIndex: Int) = durationMs
        /**
         * The Int read truncates the duration; 21 minutes is 1 260 000 ms, well inside Int range.
         */
        override fun getInt(columnIndex: Int) = durationMs.toInt()
        override fun getString(columnIndex: Int) = path
        override fun close() {}
    }

    /** The album answers [screen]'s pick with a video of [durationMs]. */
    private fun pickFromAlbum(screen: Activity, durationMs: Long) {
        val picked = Uri.parse("content://album.test/video/7")
        // The cursor's path names a real one-second video from testVideo(1), so a file read works
        // while the row reports the length under test.
        shadowOf(screen.contentResolver).setCursor(picked, AlbumRow(durationMs, testVideo(1).path))
        val album = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).nextStartedActivity   // the album itself: any later start would be the trim screen
        // The result is sent for the album request's own intent, so the activity receives it as
        // the answer to that request.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(picked))
    }

    /** The latest message the app showed, once it has shown one. */
    private fun toastText(): CharSequence {
        assertTrue(idleUntil { ShadowToast.shownToastCount() > 0 })
        return ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_toast_content).text
    }

    @Before
    fun mayReadVideos() {
        TestServer.server
        // The application is granted READ_MEDIA_VIDEO before each test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
    }

    @Test
    fun albumVideoLongerThanTwentyMinutesIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        val select = Robolectric.buildActivity(VideoSelectActivity::class.java, Intent(app, VideoSelectActivity::class.java).putExtra("data", videoStyle)).setup().get()
        val tiles = select.findViewById<RecyclerView>(R.id.recycler)
        idleUntil { tiles.findViewHolderForAdapterPosition(0) != null }
        tap(tiles.findViewHolderForAdapterPosition(0)!!.itemView)
        // 21 × 60 × 1000 = 1 260 000 ms, one minute over twenty minutes.
        pickFromAlbum(select, 21 * 60 * 1000L)
        assertEquals(select.getString(R.string.video_dur_error), toastText())
        // No start after the album means the refused video never reaches a next screen.
        assertNull(shadowOf(select).nextStartedActivity)
    }

    @Test
    fun videoShorterThanSixSecondsIsRefused() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SeaAllVideoActivity::class.java)
            .putExtra(SeaAllActivity.KEY_CODE, "cls_video").putExtra(SeaAllActivity.KEY_NAME, "Video Styles")
        val seeAll = Robolectric.buildActivity(SeaAllVideoActivity::class.java, intent).setup().get()
        assertTrue(idleUntil { seeAll.videoAdapter.itemCount > 0 })
        tap(seeAll.vb.tvGenerate)
        // 3000 ms is three seconds, below the six the test name sets.
        pickFromAlbum(seeAll, 3000L)
        assertEquals(seeAll.getString(R.string.video_dur_error_short), toastText())
        assertNull(shadowOf(seeAll).nextStartedActivity)
    }
}
