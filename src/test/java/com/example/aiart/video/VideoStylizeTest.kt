/*
 * Holds the video fixtures that the other video tests share, plus one test of the stylize, play
 * and save flow. stylizedVideoResult signs in and chains VideoUploadActivity,
 * VideoGeneratingActivity and GenerationResultActivity through nextScreen. It checks that the
 * server got exactly one videostylization request and waits until the result fragment plays a file
 * that exists. The test then saves, expects the save_success toast and a video/mp4 insert, and
 * after closing expects VideoFileHelper to find the played file under the first detail's imgUrl.
 */
package com.example.aiart.video

import android.content.Intent
import android.provider.MediaStore
import android.widget.TextView
import com.ai.lib.model.HowToPlay
import com.ai.lib.network.server.response_model.ModeItemBean
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.result.freshDatabase
import com.example.aiart.result.nextScreen
import com.example.aiart.sub.signedIn
import com.example.aiart.tap
import com.example.aiart.ui.result.GenerationResultActivity
import com.example.aiart.ui.result.VideoGenerationResultFragment
import com.example.aiart.ui.video.VideoFileHelper
import com.example.aiart.ui.video.VideoGeneratingActivity
import com.example.aiart.ui.video.VideoUploadActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** A test video of [seconds] seconds made by Debian's ffmpeg. */
fun testVideo(seconds: Int): File {
    val video = File.createTempFile("picked", ".mp4").apply { deleteOnExit() }
    // ffmpeg must be on the PATH. lavfi's testsrc writes a 160x120 clip at 10 frames a second, so
    // testVideo(3) holds 30 frames, and -y overwrites the empty temp file just created.
    val made = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=$seconds:size=160x120:rate=10", video.path).start().waitFor()
    // A non-zero exit code fails the test here, before any screen is built.
    assertEquals(0, made)
    return video
}

/** The first style of the see-all video list, as the trim screen hands it on. */
val videoStyle = ModeItemBean(showType = 1, code = "cls_video_1", imgUrl = null, iconUrl = null, iconCode = HowToPlay.VIDEO.code, prompt = null,
    thumbnailUrl = null, name = "Video Styles 1", thumbnailResultUrl = null, userLevel = 0, parentCode = null)

/** A signed-in user's 3 s video, uploaded, stylized on the server and playing on its result screen. */
fun stylizedVideoResult(): VideoGenerationResultFragment {
    signedIn()
    freshDatabase()
    val intent = Intent(RuntimeEnvironment.getApplication(), VideoUploadActivity::class.java)
        .putExtra("videoPath", testVideo(3).path).putExtra("data", videoStyle)
    // The stylization count is read before the upload, so the check below needs exactly one new
    // request on the shared server.
    val requests = TestServer.server.hits("/aiart/imgart/generate/videostylization")
    TestServer.server.setPollsToFinish(1)
    val upload = Robolectric.buildActivity(VideoUploadActivity::class.java, intent).setup().get()
    val generating = Robolectric.buildActivity(VideoGeneratingActivity::class.java, nextScreen(upload, 30_000)).setup().get()
    val result = Robolectric.buildActivity(GenerationResultActivity::class.java, nextScreen(generating)).setup().get()
    assertEquals(requests + 1, TestServer.server.hits("/aiart/imgart/generate/videostylization"))
    val fragment = result.supportFragmentManager.findFragmentByTag("result") as VideoGenerationResultFragment
    // The player's path may be null; ?: "" gives File(""), whose isFile is false, so the wait goes
    // on instead of throwing.
    assertTrue(idleUntil(30_000) { File(fragment.mViewModel.videoResultView?.getCurrentPlayingLocalPath() ?: "").isFile })
    return fragment
}

/** The trimmed video is uploaded, stylized on the server, played on its result and saved. */
@RunWith(RobolectricTestRunner::class)
class VideoStylizeTest {

    @Test
    fun uploadedVideoIsStylizedAndItsResultPlaysAndSaves() {
        val fragment = stylizedVideoResult()
        val result = fragment.requireActivity()
        val playing = fragment.mViewModel.videoResultView!!.getCurrentPlayingLocalPath()
        tap(fragment.binding.videoResult.llVideoSave)
        assertTrue(idleUntil { ShadowToast.shownToastCount() > 0 })
        assertEquals(result.getString(R.string.save_success), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_toast_content).text)
        // The last insert on the shadow resolver must carry the MIME type video/mp4, so the save
        // went through MediaStore as a video.
        assertEquals("video/mp4", shadowOf(result.contentResolver).insertStatements.last().contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        tap(fragment.binding.ivClose)
        val key = fragment.mViewModel.generationResult!!.details!![0].imgUrl
        assertTrue(idleUntil { runBlocking { VideoFileHelper.findLocalS3Video(key) } == playing })
    }
}
