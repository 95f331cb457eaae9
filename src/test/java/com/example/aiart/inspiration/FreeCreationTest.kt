/*
 * Both tests go through `freeCreationPage`, which marks get inspiration as finished, opens the
 * inspiration tab, waits for login and switches to the free creation page. A prompt is then typed,
 * and generate is checked through the extras of the intent started for GeneratingActivity. The
 * second test also runs the album and crop path: it grants the image permission, writes a real
 * PNG, returns it as the picker's result, finishes CropActivity and waits for the view model's
 * reference photo.
 */
package com.example.aiart.inspiration

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import com.example.aiart.comm.PickImageLauncher
import com.example.aiart.tap
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.inspiration.CreateArtworkFragment
import com.example.aiart.ui.picture.CropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.crop.CropFragment
import java.io.File

/** Free creation, the inspiration tab's second page: a written prompt goes to the generating screen. */
@RunWith(RobolectricTestRunner::class)
class FreeCreationTest {

    private fun freeCreationPage(): Pair<Activity, View> {
        // `commit` writes synchronously, so the flag is stored before the main screen is built and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("ai_art_sp", 0).edit().putBoolean("get_inspiration_finished", true).commit()
        val main = mainOnSecondTab(inspiration = true)
        // Switching pages before login completes would run the page without a user.
        assertTrue(settleUntil { AppGlobal.isUserLoggedIn() })
        main.findViewById<View>(R.id.tv_tab_free_creation).performClick()
        // The page view is looked up in the main activity's hierarchy and returned together with
        // the activity.
        return main to main.findViewById(R.id.fragment_free_creation)
    }

    @Test
    fun aWrittenPromptOpensTheGeneratingScreen() {
        val (main, page) = freeCreationPage()
        page.findViewById<EditText>(R.id.et_input_prompt).setText("a castle in the clouds")
        page.findViewById<View>(R.id.tv_generate).performClick()
        assertEquals("a castle in the clouds", opened(main, GeneratingActivity::class.java)?.getStringExtra("prompt"))
    }

    @Test
    fun aCroppedReferencePhotoGoesWithTheGeneration() {
        val (main, page) = freeCreationPage()
        page.findViewById<EditText>(R.id.et_input_prompt).setText("a portrait in oil")
        shadowOf(main.application).grantPermissions(PickImageLauncher.IMAGE_PERMISSION)
        // A 600x800 PNG in the cache dir gives the picker result a decodable file; PNG is
        // lossless, so the 100 quality has no effect.
        val photo = File(main.cacheDir, "album.png").apply { outputStream().use { Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        tap(page.findViewById(R.id.input_image_pic))
        // Waits until the album picker has been launched for a result.
        settleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val album = shadowOf(main).nextStartedActivityForResult
        // The result is routed using the picker's own started intent, so it reaches the launcher
        // that asked for it.
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = Robolectric.buildActivity(CropActivity::class.java, opened(main, CropActivity::class.java)).setup().get()
        settleUntil { crop.supportFragmentManager.findFragmentByTag("editFragment") != null }
        // The done button is looked up inside the fragment tagged "editFragment" once that
        // fragment exists.
        tap((crop.supportFragmentManager.findFragmentByTag("editFragment") as CropFragment).cropContainer.findViewById(R.id.iv_done))
        // Finds the CreateArtworkFragment that owns the prompt field, so its view model can be
        // read.
        val fragment = FragmentManager.findFragment<CreateArtworkFragment>(page.findViewById(R.id.et_input_prompt))
        assertTrue(settleUntil { fragment.viewModel.referencePhoto.value != null })
        tap(page.findViewById(R.id.tv_generate))
        // The extra holds a local path; `isFile` shows the cropped image was written to disk
        // before generating.
        assertTrue(File(opened(main, GeneratingActivity::class.java)!!.getStringExtra("referenceImageUrl")!!).isFile)
    }
}
