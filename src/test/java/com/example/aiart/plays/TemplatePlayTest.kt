package com.example.aiart.plays

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import com.ai.lib.network.server.response_model.ModeItemBean
import com.example.aiart.clearFastClickGuard
import com.example.aiart.generate.loggedIn
import com.example.aiart.R
import com.example.aiart.idleUntil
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

/** Issue 8, job 1 (template photo play) and issue 14's face check: the album photo goes on to the face check or the settings. */
@RunWith(RobolectricTestRunner::class)
class TemplatePlayTest {

    private fun pickFromAlbum(faceCheck: Int): Intent {
        loggedIn()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        val item = Gson().fromJson("""{"code":"anime","name":"Anime","iconCode":"TEMPLATE","showType":1,"faceCheck":$faceCheck}""", ModeItemBean::class.java)
        val activity = Robolectric.buildActivity(PictureSelectActivity::class.java,
            Intent(app, PictureSelectActivity::class.java).putExtra("data", item).putExtra("from", "Mainpage")).setup().get()
        activity.vb.historyRy.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        clearFastClickGuard()
        activity.vb.historyRy.findViewHolderForAdapterPosition(1)!!.itemView.performClick()   // the album entry
        val album = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).nextStartedActivity   // the album itself: any later start is the next screen
        assertEquals(CustomSelectPicActivity::class.java.name, album.intent.component?.className)
        val photo = File(app.cacheDir, "album.png").apply { outputStream().use { Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        shadowOf(activity).receiveResult(album.intent, 1212, Intent().putExtra("path", photo.path))
        var next: Intent? = null
        idleUntil { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun albumPhotoGoesToTheSettingsWhichStartsTheGeneration() {
        val toSettings = pickFromAlbum(0)
        assertEquals(PictureSettingActivity::class.java.name, toSettings.component?.className)
        val settings = Robolectric.buildActivity(PictureSettingActivity::class.java, toSettings).setup().get()
        clearFastClickGuard()
        settings.findViewById<View>(R.id.tv_startMakePictures).performClick()
        var next: Intent? = null
        assertTrue(idleUntil { next = shadowOf(settings).nextStartedActivity; next != null })
        assertEquals(GeneratingActivity::class.java.name, next!!.component?.className)
    }

    @Test
    fun photoWithNoFaceStopsAtTheFaceCheck() {
        val detect = pickFromAlbum(1)
        assertEquals(FaceDetectActivity::class.java.name, detect.component?.className)
        val activity = Robolectric.buildActivity(FaceDetectActivity::class.java, detect).setup().get()
        assertTrue(idleUntil { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); activity.vb.layoutHint.visibility == View.GONE })
        assertFalse(activity.vb.btnNext.isEnabled)
    }
}
