/*
 * Drives the template play from a home item through its photo screen. openPlay signs in, grants
 * image-read permissions and starts PictureSelectActivity with a ModeItemBean parsed from JSON,
 * whose faceCheck value picks the route. pickFromAlbum taps the album entry, answers the album
 * request with a freshly written PNG and returns whichever screen starts next. startFromSettings
 * expects that screen to be PictureSettingActivity and presses its start button. The tests cover
 * three routes: faceCheck 0 leads through settings to generation, a server example leads to the
 * demo generation, and faceCheck 1 leads to FaceDetectActivity, where a blank photo leaves next
 * disabled.
 */
package com.example.aiart.plays

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import com.ai.lib.network.server.response_model.ModeItemBean
import com.example.aiart.generate.loggedIn
import com.example.aiart.R
import com.example.aiart.idleUntil
import com.example.aiart.tap
import com.example.aiart.ui.generate.GeneratingDemoActivity
import com.example.aiart.ui.result.ImageGenerationResultActivity
import com.ai.lib.network.server.response_model.GenerationResult
import com.ai.lib.model.AspectRatio
import java.time.Duration
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.inspiration.generate.CustomSelectPicActivity
import com.example.aiart.ui.makepicturesmode.FaceDetectActivity
import com.example.aiart.ui.makepicturesmode.PictureSelectActivity
import com.example.aiart.ui.makepicturesmode.PictureSettingActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The template photo play and its face check: the album photo goes on to the face check or the settings. */
@RunWith(RobolectricTestRunner::class)
class TemplatePlayTest {

    /**
     * A getter rather than a stored value, so it always returns the application Robolectric built
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The template play's photo screen as a home item opens it. */
    private fun openPlay(faceCheck: Int): PictureSelectActivity {
        loggedIn()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        // faceCheck is spliced into the JSON. As the tests below expect, 0 sends an album photo to
        // the settings screen and 1 sends it to FaceDetectActivity.
        val item = Gson().fromJson("""{"code":"anime","name":"Anime","iconCode":"TEMPLATE","showType":1,"faceCheck":$faceCheck}""", ModeItemBean::class.java)
        return Robolectric.buildActivity(PictureSelectActivity::class.java,
            Intent(app, PictureSelectActivity::class.java).putExtra("data", item).putExtra("from", "Mainpage")).setup().get()
    }

    private fun pickFromAlbum(faceCheck: Int): Intent {
        val activity = openPlay(faceCheck)
        // The list is measured and laid out by hand at 1080x1920 so its view holders exist.
        // Without this, findViewHolderForAdapterPosition returns null and the !! throws.
        activity.vb.historyRy.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        // Position 0 is the camera entry, so the album is at 1.
        tap(activity.vb.historyRy.findViewHolderForAdapterPosition(1)!!.itemView)   // the album entry
        // The album request is taken from the for-result queue so that receiveResult below can
        // answer that exact intent.
        val album = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).nextStartedActivity   // the album itself: any later start is the next screen
        assertEquals(CustomSelectPicActivity::class.java.name, album.intent.component?.className)
        // A blank 300x400 ARGB bitmap saved as PNG in the cache gives the screen a real file. It
        // contains no face, which the faceCheck 1 test relies on.
        val photo = File(app.cacheDir, "album.png").apply { outputStream().use { Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The reply uses request code 1212 and passes the file in the path extra.
        shadowOf(activity).receiveResult(album.intent, 1212, Intent().putExtra("path", photo.path))
        var next: Intent? = null
        // The next screen need not start during receiveResult itself, so the looper is run until a
        // start shows up.
        idleUntil { next = shadowOf(activity).nextStartedActivity; next != null }
        // If idleUntil gave up, next is still null and the !! fails the test here.
        return next!!
    }

    /** The settings screen [toSettings] opens, given the play's picture as a file, and the screen its start button opens. */
    private fun startFromSettings(toSettings: Intent): Pair<PictureSettingActivity, Intent> {
        assertEquals(PictureSettingActivity::class.java.name, toSettings.component?.className)
        // The picture must arrive as a path in imagePath that already points to a file on disk.
        assertTrue(File(toSettings.getStringExtra("imagePath")!!).isFile)
        val settings = Robolectric.buildActivity(PictureSettingActivity::class.java, toSettings).setup().get()
        tap(settings.findViewById(R.id.tv_startMakePictures))
        var next: Intent? = null
        // Unlike in pickFromAlbum, this wait is asserted, so a start button that opens nothing
        // fails on the assertion rather than on a null.
        assertTrue(idleUntil { next = shadowOf(settings).nextStartedActivity; next != null })
        // The settings activity is returned too, so a caller can read what was chosen on it; the
        // demo test reads its ratio adapter.
        return settings to next!!
    }

    @Test
    fun albumPhotoGoesToTheSettingsWhichStartsTheGeneration() {
        // With faceCheck 0 the album photo reaches settings, and its start opens the real
        // GeneratingActivity.
        assertEquals(GeneratingActivity::class.java.name, startFromSettings(pickFromAlbum(0)).second.component?.className)
    }

    @Test
    fun exampleResultPlaysTheDemoGenerationThenOpensItsResult() {
        val activity = openPlay(0)
        // The server's examples are downloaded through S3 and join the list after the camera and album entries.
        assertTrue(idleUntil { activity.vb.historyRy.adapter!!.itemCount > 2 })
        activity.vb.historyRy.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        tap(activity.vb.historyRy.findViewHolderForAdapterPosition(2)!!.itemView)
        // Tapping an example opens the settings screen directly, with no album exchange.
        val (settings, toDemo) = startFromSettings(shadowOf(activity).nextStartedActivity)
        assertEquals(GeneratingDemoActivity::class.java.name, toDemo.component?.className)
        // Starting the demo begins its timed progress. Idling 21 s on the next line moves the
        // clock past the longest run, so the demo completes and opens the result.
        val demo = Robolectric.buildActivity(GeneratingDemoActivity::class.java, toDemo).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))   // the demo progress runs 10 to 20 s
        val toResult = shadowOf(demo).nextStartedActivity
        assertEquals(ImageGenerationResultActivity::class.java.name, toResult.component?.className)
        val result = toResult.getParcelableExtra("INTENT_RESULT", GenerationResult::class.java)!!
        // Of the example's effect images, the one of the ratio chosen on the settings screen.
        assertEquals(AspectRatio.getRatioId(settings.adapter?.getSelectedItem()?.desc), result.aspectRatio)
        // An example's effect images are named per ratio, so the single detail url must contain
        // the ratio id checked just above.
        assertTrue(result.details!!.single().imgUrl.contains("anime_effect0_${result.aspectRatio}"))
        // The demo screen finishes once it has opened the result.
        assertTrue(demo.isFinishing)
    }

    @Test
    fun photoWithNoFaceStopsAtTheFaceCheck() {
        val detect = pickFromAlbum(1)
        assertEquals(FaceDetectActivity::class.java.name, detect.component?.className)
        val activity = Robolectric.buildActivity(FaceDetectActivity::class.java, detect).setup().get()
        // Each pass idles the main looper by 500 ms so the face check's timed work can run. The
        // wait ends when layoutHint is GONE.
        assertTrue(idleUntil { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); activity.vb.layoutHint.visibility == View.GONE })
        // The blank photo has no face, so the next button stays disabled and the play goes no
        // further.
        assertFalse(activity.vb.btnNext.isEnabled)
    }
}
