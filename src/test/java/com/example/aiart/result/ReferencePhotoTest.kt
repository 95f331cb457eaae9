/*
 * Walks a reference photo from the create screen through to a generation. The test grants the
 * image permission, taps the input picture and answers the album request with a file uri to a
 * 600x800 PNG. It then builds CropActivity from the screen that opens and taps done in its
 * editFragment, which must leave a crop file that albumPhoto points to. resultOf carries the
 * creation through to a result, whose initImgUrl must be non-blank, and the drawimage endpoint
 * must have been hit exactly once more.
 */
package com.example.aiart.result

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.comm.PickImageLauncher
import com.example.aiart.idleUntil
import com.example.aiart.tap
import com.example.aiart.ui.picture.CropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.crop.CropFragment
import java.io.File

/** The reference photo: picked from the album, cropped, uploaded through the S3 stand-in and generated from. */
@RunWith(RobolectricTestRunner::class)
class ReferencePhotoTest {

    @Before
    fun setUp() = freshDatabase()

    @Test
    fun referencePhotoIsCroppedUploadedAndGeneratedFrom() {
        val create = createScreen("a portrait in oil")
        shadowOf(create.application).grantPermissions(PickImageLauncher.IMAGE_PERMISSION)
        val photo = File(create.cacheDir, "album.png").apply { outputStream().use { Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        tap(create.binding!!.inputImage.ivInputPic)
        // The album may be launched after the tap returns. peek waits for it without removing it
        // from the queue.
        idleUntil { shadowOf(create).peekNextStartedActivityForResult() != null }
        val album = shadowOf(create).nextStartedActivityForResult
        shadowOf(create).nextStartedActivity   // the album itself
        // The photo is sent as a file uri in the intent's data, together with RESULT_OK.
        shadowOf(create).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = Robolectric.buildActivity(CropActivity::class.java, nextScreen(create)).setup().get()
        // The crop fragment is added after the activity starts, so the lookup by its tag has to
        // wait.
        idleUntil { crop.supportFragmentManager.findFragmentByTag("editFragment") != null }
        tap((crop.supportFragmentManager.findFragmentByTag("editFragment") as CropFragment).cropContainer.findViewById<View>(R.id.iv_done))
        // A missing path becomes the empty string, which is never a file, so the wait holds until
        // the crop has been written.
        assertTrue(idleUntil { File(create.viewModel.albumPhoto.value?.cropFilePath ?: "").isFile })
        // The hit count is read before the generation, so the check below sees exactly one new
        // drawimage request.
        val requests = TestServer.server.hits("/aiart/imgart/generate/drawimage")
        // initImgUrl is the reference picture's address as carried by the finished generation.
        val initImage = resultOf(create).viewModel.generationResult!!.initImgUrl
        assertTrue(initImage.isNotBlank())
        assertEquals(requests + 1, TestServer.server.hits("/aiart/imgart/generate/drawimage"))
    }
}
