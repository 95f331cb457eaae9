/*
 * Checks what an unsubscribed user can do on a result screen built by resultScreen: save to the
 * gallery, share, see the rating dialog after sharing when the config allows it, reach the paywall
 * from a locked picture, and recreate on back. The test object itself subscribes to EventBus and
 * collects SaveResultEvent posts in saved, but only while the save steps run. Each test starts
 * with freshDatabase. The one test that replaces AppGlobal's config restores the previous config
 * in finally.
 */
package com.example.aiart.result

import android.content.Intent
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import app.s3download.StorageUtils
import com.example.aiart.R
import com.ai.lib.network.server.response_model.ConfigInfo
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.dialog.EvaluateAppDialogFragment
import com.google.gson.Gson
import org.robolectric.shadows.ShadowBitmapFactory
import com.example.aiart.idleUntil
import com.example.aiart.tap
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.result.dialog.RetryDialog
import com.example.aiart.ui.result.dialog.SaveImgResultDialog
import com.example.aiart.ui.sub.activity.ArtSubActivity
import generation.adapter.GenerationPicAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** What a user without a subscription does on a finished generation's result screen. */
@RunWith(RobolectricTestRunner::class)
class ResultScreenTest {

    /**
     * Filled by onSaved while the test is registered. The save test waits for it to become
     * non-empty.
     */
    private val saved = ArrayList<SaveImgResultDialog.SaveResultEvent>()
    /**
     * EventBus requires a registered object to have at least one Subscribe method; this one
     * records each save result.
     */
    @Subscribe fun onSaved(e: SaveImgResultDialog.SaveResultEvent) { saved += e }

    @Before
    fun setUp() = freshDatabase()

    @Test
    fun savedPictureGoesToTheGalleryWithTheWatermark() {
        // As on a device: a resource that is no image file decodes to nothing.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val result = resultScreen("a watermarked tower")
        // Registered after the screen is built and unregistered in finally, so a failed step
        // cannot leave the test object subscribed.
        EventBus.getDefault().register(this)
        try {
            tap(result.binding!!.llSave)
            idleUntil { result.supportFragmentManager.findFragmentByTag("SaveImgResultDialog") != null }
            // The save dialog is found by its tag once it shows, and tapping its gallery row
            // starts the save.
            tap((result.supportFragmentManager.findFragmentByTag("SaveImgResultDialog") as SaveImgResultDialog).binding!!.llSaveToGallery)
            assertTrue(idleUntil { saved.isNotEmpty() })
        } finally {
            EventBus.getDefault().unregister(this)
        }
        // single() also checks that exactly one save result was posted.
        assertEquals(result.getString(R.string.str_saved_successfully), saved.single().text)
        // The gallery gets the watermarked copy made beside the downloads, not the downloaded picture.
        val name = shadowOf(result.contentResolver).insertStatements.last().contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
        // The part of the display name after the first underscore names the copy in StorageUtils'
        // directory; for example a_pic.png is looked up as pic.png.
        val copy = File(StorageUtils.getDirectory(result), name.substringAfter('_'))
        assertTrue(copy.isFile)
        // The copy must be a different file from the first picture's high-resolution download.
        assertNotEquals(result.viewModel.picDataList[0].mHighDPath, copy.path)
    }

    @Test
    fun shareOpensTheShareSheetWithThePicture() {
        // freshFileProvider runs before the screen is built, because sharing relies on it.
        freshFileProvider()
        val result = resultScreen("a shared sunset")
        tap(result.binding!!.llShare)
        val chooser = nextScreen(result)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "image/*", send.action to send.type)
    }

    @Test
    fun afterASharedResultTheRatingDialogShowsWhenTheConfigAllowsIt() {
        freshFileProvider()
        val before = AppGlobal.getConfigInfo()
        // Only positivePopupWinSecondGenSwitch is set; Gson leaves every other config field at its
        // default.
        AppGlobal.setConfigInfo(Gson().fromJson("""{"positivePopupWinSecondGenSwitch":1}""", ConfigInfo::class.java))
        try {
            val result = resultScreen("a rated sunset")
            tap(result.binding!!.llShare)
            // The dialog is matched both by type and by its formTag argument TxtGenPic.
            assertTrue(idleUntil { result.supportFragmentManager.fragments.any { it is EvaluateAppDialogFragment && it.arguments?.getString("formTag") == "TxtGenPic" } })
        } finally {
            AppGlobal.setConfigInfo(before)
        }
    }

    @Test
    fun lockedPictureSendsAnUnpaidUserToThePaywall() {
        val result = resultScreen("a locked castle")
        val pager = result.binding!!.vpDetail.getChildAt(0) as RecyclerView
        idleUntil { pager.findViewHolderForAdapterPosition(0) != null }
        tap((pager.findViewHolderForAdapterPosition(0) as GenerationPicAdapter.PicViewHolder).imageView)
        // An unpaid user's tap opens ArtSubActivity instead of the full-size view.
        assertEquals(ArtSubActivity::class.java.name, nextScreen(result).component?.className)
    }

    @Test
    fun backAsksToRecreateAndRecreateGeneratesAgain() {
        val result = resultScreen("a second try")
        // Back goes through the dispatcher so the screen's back callback runs, and that callback
        // shows RetryDialog.
        result.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { result.supportFragmentManager.findFragmentByTag("RetryDialog") != null })
        tap((result.supportFragmentManager.findFragmentByTag("RetryDialog") as RetryDialog).binding!!.tvRecreate)
        val again = nextScreen(result)
        assertEquals(GeneratingActivity::class.java.name, again.component?.className)
        // The result screen finishes once the new generation has started.
        assertTrue(result.isFinishing)
    }
}
