/*
 * Runs the trim screen end to end with a real video. The test makes a short clip with the
 * machine's ffmpeg and opens VideoTrimActivity with its path and a style. It then fakes the
 * player's preparation and taps confirm, and waits for the upload screen to be started with the
 * cut file.
 */
package com.example.aiart.events

import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.VideoView
import com.ai.lib.network.server.response_model.ModeItemBean
import com.example.aiart.R
import com.example.aiart.idleUntil
import com.example.aiart.sub.signedIn
import com.example.aiart.ui.video.VideoTrimActivity
import com.example.aiart.ui.video.VideoUploadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

/** The trim screen cuts the picked video with ffmpeg and hands the cut to the upload screen. */
@RunWith(RobolectricTestRunner::class)
class VideoTrimTest {

    @Test
    fun confirmCutsTheVideoAndOpensTheUpload() {
        signedIn()
        val video = File.createTempFile("picked", ".mp4").apply { deleteOnExit() }
        // A 3 second, 160x120, 10 fps test pattern; exit code 0 means ffmpeg ran and wrote the
        // file.
        val made = ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=3:size=160x120:rate=10", video.path).start().waitFor()
        assertEquals(0, made)
        // A video style with only showType, code, name and userLevel set and every other field
        // null.
        val style = ModeItemBean(showType = 1, code = "video_anime", imgUrl = null, iconUrl = null, prompt = null, thumbnailUrl = null,
            name = "Anime", iconCode = null, thumbnailResultUrl = null, userLevel = 0, parentCode = null)
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoTrimActivity::class.java).putExtra("videoPath", video.path).putExtra("data", style)
        val trim = Robolectric.buildActivity(VideoTrimActivity::class.java, intent).setup().get()
        // Robolectric plays no media, so the VideoView shadow is given a 3000 ms duration and its
        // prepared listener is called by hand, giving the trim range a length.
        val player = shadowOf(trim.findViewById<VideoView>(R.id.videoView)).apply { setDuration(3000) }
        player.onPreparedListener.onPrepared(MediaPlayer())
        // Moves the clock on a second before the confirm tap, past the click guard's window.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        trim.binding.confirmView.performClick()
        var upload: Intent? = null
        // Polls up to 30 seconds; upload keeps the first intent found, because nextStartedActivity
        // removes it from the queue and a later call would return null.
        assertTrue(idleUntil(30_000) { upload = upload ?: shadowOf(trim).nextStartedActivity; upload != null })
        assertEquals(VideoUploadActivity::class.java.name, upload!!.component!!.className)
        // The videoPath extra must name an existing, non-empty file, the cut ffmpeg wrote.
        assertTrue(File(upload!!.getStringExtra("videoPath")!!).length() > 0)
    }
}
