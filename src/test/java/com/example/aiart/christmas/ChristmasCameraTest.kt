package com.example.aiart.christmas

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.Camera
import android.view.View
import com.ai.lib.model.ChrisModeBean
import com.ai.lib.model.ChrisModeItemBean
import com.ai.lib.model.ChristmasConfigBean
import com.example.aiart.R
import com.example.aiart.idleUntil
import com.example.aiart.sub.signedIn
import com.example.aiart.tap
import com.example.aiart.ui.chris.AiCameraActivity
import com.example.aiart.ui.chris.ChristmasIntroActivity
import com.example.aiart.ui.dialog.NoFaceCameraDialog
import org.junit.Assert.assertEquals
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

/** Issue 12, job 2: the pack's face photo taken with the camera from the intro page. */
@RunWith(RobolectricTestRunner::class)
class ChristmasCameraTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The intro page as the AI tools tab opens it: the pack's play code only. */
    private fun openIntro(): ChristmasIntroActivity {
        val config = ChristmasConfigBean().apply { extJson = ChrisModeBean(null, ChrisModeItemBean(code = "chris_photo_pack", imgUrl = "")) }
        return Robolectric.buildActivity(ChristmasIntroActivity::class.java, Intent(app, ChristmasIntroActivity::class.java).putExtra("config", config)).setup().get()
    }

    @Test
    fun aCameraPhotoWithNoFaceIsNotTaken() {
        signedIn()
        val intro = openIntro()
        intro.binding.llTryNow.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cameraLl).performClick()
        // The camera permission is asked for and granted.
        val ask = shadowOf(intro).lastRequestedPermission
        assertEquals(listOf(intro.cameraPermission), ask.requestedPermissions.toList())
        shadowOf(app).grantPermissions(intro.cameraPermission)
        intro.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val open = shadowOf(intro).nextStartedActivityForResult.intent
        assertEquals(AiCameraActivity::class.java.name, open.component?.className)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val camera = Robolectric.buildActivity(AiCameraActivity::class.java, open).setup().get()
        tap(camera.findViewById(R.id.iv_take_picture))
        assertEquals(View.VISIBLE, camera.findViewById<View>(R.id.ll_picture_actions).visibility)
        // The camera's jpeg callback with a photo the test makes (Robolectric's camera delivers no image data).
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        camera.onPictureTaken(jpeg.toByteArray(), null)
        assertTrue(File(camera.photoPath).isFile)
        assertTrue(idleUntil { camera.supportFragmentManager.fragments.any { it is NoFaceCameraDialog } })
    }
}
