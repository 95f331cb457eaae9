/*
 * Opens the camera screen with one front camera registered, presses the shutter, and then feeds
 * the jpeg callback itself. The screen must write the photo to photoPath at once. After its face
 * check it must show NoFaceCameraDialog with its message and retake button.
 */
package com.example.aiart.plays

import android.graphics.Bitmap
import android.hardware.Camera
import android.view.View
import android.widget.TextView
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.clearFastClickGuard
import com.example.aiart.idleUntil
import com.example.aiart.ui.dialog.NoFaceCameraDialog
import com.example.aiart.ui.makepicturesmode.MyCameraActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowCamera
import java.io.ByteArrayOutputStream
import java.io.File

/** The shutter takes a photo with the front camera; it is saved and checked; with no face the no-face dialog shows. */
@RunWith(RobolectricTestRunner::class)
class CameraNoFaceTest {

    @Test
    fun photoWithNoFaceShowsTheNoFaceDialog() {
        TestServer.server
        // Registers camera id 0 as front-facing, so the screen has a front camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val activity = Robolectric.buildActivity(MyCameraActivity::class.java).setup().get()
        clearFastClickGuard()
        activity.findViewById<View>(R.id.iv_take_picture).performClick()
        // The picture actions show as soon as the shutter is pressed, before any image data
        // arrives.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_picture_actions).visibility)
        // The camera's jpeg callback with a photo the test makes (Robolectric's camera delivers no image data).
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // A blank 640x480 bitmap holds no face. The second argument, the Camera, is passed as
        // null.
        activity.onPictureTaken(jpeg.toByteArray(), null)
        // The file exists as soon as the callback returns, while the dialog needs the looper to
        // run before it shows.
        assertTrue(File(activity.photoPath).isFile)
        assertTrue(idleUntil { activity.supportFragmentManager.fragments.any { it is NoFaceCameraDialog } })
        // The dialog reads as a message with a "Retake" button.
        val dialog = activity.supportFragmentManager.fragments.first { it is NoFaceCameraDialog }.requireView()
        assertTrue(dialog.findViewById<TextView>(R.id.tv_content).text.startsWith("No face"))
        assertEquals("Retake", dialog.findViewById<TextView>(R.id.tv_retake_photo).text.toString())
    }
}
