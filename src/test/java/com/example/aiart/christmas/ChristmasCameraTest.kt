/*
 * Drives the Christmas pack's intro page through its two photo sources under Robolectric. On the
 * camera path, the test asks for the camera permission, grants it, and builds the camera page from
 * the intent the intro started. It then feeds that page a blank JPEG and expects the no-face
 * dialog, whose retake button resets the page. On the album path, the test hands the intro a blank
 * PNG as the picker's result, builds the face check page from the intent that follows, hands its
 * crop back and waits for the pay page. Each step builds the next activity from the intent the
 * last one recorded, so the steps must run in this order.
 */
package com.example.aiart.christmas

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Looper
import android.view.View
import com.ai.lib.model.ChrisModeBean
import com.ai.lib.model.ChrisModeItemBean
import com.ai.lib.model.ChristmasConfigBean
import com.example.aiart.R
import com.example.aiart.idleUntil
import com.example.aiart.sub.signedIn
import com.example.aiart.tap
import com.example.aiart.ui.chris.AiCameraActivity
import com.example.aiart.ui.chris.ChrisFaceDetectActivity
import com.example.aiart.ui.chris.ChrisOnePayActivity
import com.example.aiart.ui.chris.ChristmasIntroActivity
import com.example.aiart.ui.dialog.NoFaceCameraDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/**
 * The pack's face photo from the intro page: taken with the camera (checked on the camera
 * page), or picked and then checked on the face check page, which the intro opens for picked photos only.
 */
@RunWith(RobolectricTestRunner::class)
class ChristmasCameraTest {
    /**
     * A getter, so each use reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The intro page as the AI tools tab opens it: the pack's play code only. */
    private fun openIntro(): ChristmasIntroActivity {
        // Only the play code is set: the image URL is empty and the first ChrisModeBean argument
        // is null, so the intro gets no more than that code.
        val config = ChristmasConfigBean().apply { extJson = ChrisModeBean(null, ChrisModeItemBean(code = "chris_photo_pack", imgUrl = "")) }
        return Robolectric.buildActivity(ChristmasIntroActivity::class.java, Intent(app, ChristmasIntroActivity::class.java).putExtra("config", config)).setup().get()
    }

    @Test
    fun aCameraPhotoWithNoFaceIsNotTaken() {
        signedIn()
        val intro = openIntro()
        intro.binding.llTryNow.performClick()
        // Try now opens a source dialog, read as the latest dialog shown; its camera row starts
        // the permission request.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cameraLl).performClick()
        // The camera permission is asked for and granted.
        val ask = shadowOf(intro).lastRequestedPermission
        assertEquals(listOf(intro.cameraPermission), ask.requestedPermissions.toList())
        shadowOf(app).grantPermissions(intro.cameraPermission)
        // Robolectric records the request but never answers it, so the test grants the permission
        // and then calls the intro's result handler itself, with a granted result for the same
        // request code.
        intro.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val open = shadowOf(intro).nextStartedActivityForResult.intent
        assertEquals(AiCameraActivity::class.java.name, open.component?.className)
        // A front-facing camera at id 0 is registered before the camera page is built, so the page
        // has a camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val camera = Robolectric.buildActivity(AiCameraActivity::class.java, open).setup().get()
        tap(camera.findViewById(R.id.iv_take_picture))
        // After the shutter the picture actions row shows; the photo itself arrives only through
        // the callback below.
        assertEquals(View.VISIBLE, camera.findViewById<View>(R.id.ll_picture_actions).visibility)
        // The camera's jpeg callback with a photo the test makes (Robolectric's camera delivers no image data).
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        camera.onPictureTaken(jpeg.toByteArray(), null)
        // The page writes the bytes to photoPath before the face check, so the file exists even
        // though the photo is then refused.
        assertTrue(File(camera.photoPath).isFile)
        var noFace: NoFaceCameraDialog? = null
        // Waits until the dialog is attached and has its view, since the retake button is looked
        // up in that view.
        assertTrue(idleUntil { noFace = camera.supportFragmentManager.fragments.filterIsInstance<NoFaceCameraDialog>().firstOrNull(); noFace?.view != null })
        // Retake: the camera shows its shutter again, with no photo kept for the intro.
        noFace!!.requireView().findViewById<View>(R.id.tv_retake_photo).performClick()
        assertEquals(View.VISIBLE, camera.findViewById<View>(R.id.iv_take_picture).visibility)
        assertEquals("", camera.photoPath)
    }

    @Test
    fun aPickedPhotoGoesThroughTheFaceCheckToTheOrder() {
        signedIn()
        val intro = openIntro()
        assertTrue(idleUntil { intro.viewModel.oncePayProduct != null })
        intro.binding.llTryNow.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.chooseAlbumLl).performClick()
        // The album picker hands back a photo (1212); the intro reads it and opens the face check.
        val photo = File(app.cacheDir, "face.png").apply { outputStream().use { Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        shadowOf(intro).receiveResult(shadowOf(intro).nextStartedActivityForResult.intent, 1212, Intent().putExtra("path", photo.path))
        var check: Intent? = null
        // The face check starts only after the intro has read the file, so the test keeps checking
        // the queue instead of reading it once.
        assertTrue(idleUntil { check = shadowOf(intro).nextStartedActivityForResult?.intent; check != null })
        assertEquals(ChrisFaceDetectActivity::class.java.name, check!!.component?.className)
        val face = Robolectric.buildActivity(ChrisFaceDetectActivity::class.java, check).setup().get()
        // No face in a blank photo: no hint, no zoom; the next arrow hands the crop back (1215).
        assertTrue(idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); face.binding.ivPicture.cropImageView.cropBitmap != null })
        assertEquals(View.GONE, face.binding.hintLayout.visibility)
        // With no face found, the next button stays disabled and only the next arrow can move on.
        assertFalse(face.binding.nextButton.isEnabled)
        assertTrue(face.binding.nextIcon.isShown)
        face.binding.nextIcon.performClick()
        assertEquals(1215, shadowOf(face).resultCode)
        assertTrue(File(shadowOf(face).resultIntent.getStringExtra("path")!!).isFile)
        // The two activities were built separately, so the test passes the face check's result
        // intent to the intro itself, under the request intent the intro started.
        shadowOf(intro).receiveResult(check, 1215, shadowOf(face).resultIntent)
        var order: Intent? = null
        // Each check drains the app's started-activity queue, for up to 20 seconds, until one
        // intent is for the pay page; other intents taken off the queue on the way are dropped.
        assertTrue(idleUntil(20_000) { order = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == ChrisOnePayActivity::class.java.name }; order != null })
    }
}
