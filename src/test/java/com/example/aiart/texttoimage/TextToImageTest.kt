/*
 * Exercises text to image through its screens against the shared test server: prompt to result,
 * the history list and its delete, a generation still running, the back dialog surviving
 * recreation, subscriber save and HD upscale, the paywall, rating feedback, history while offline,
 * the empty history and the create screen's prompt rules. Each test starts on a fresh database,
 * and after it the billing purchases and user info are reset. Tests that change the server's poll
 * count put back three. Results are awaited with idleUntil.
 */
package com.example.aiart.texttoimage

import android.view.View
import android.widget.EditText
import com.ai.lib.model.Constants
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.generate.loggedIn
import com.example.aiart.result.createScreen
import com.example.aiart.result.freshDatabase
import com.example.aiart.result.nextScreen
import com.example.aiart.result.resultScreen
import com.example.aiart.result.subscriberResultScreen
import com.example.aiart.idleUntil
import com.example.aiart.tap
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.home.CreateArtworkFromTextActivity
import com.example.aiart.ui.creation.CreateArtworkActivity
import com.example.aiart.ui.dialog.EvaluateAppDialogFragment
import com.example.aiart.ui.sub.activity.ArtSubActivity
import android.os.Bundle
import com.example.aiart.ui.result.dialog.SaveImgResultDialog
import com.android.billingclient.api.BillingClient
import org.junit.After
import com.ai.lib.utils.AppGlobal
import com.ai.lib.network.server.response_model.UserInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.example.aiart.ui.history.GalleryFragment
import com.example.aiart.ui.history.HistoryActivity
import com.example.aiart.ui.dialog.DeleteHistoryDialogFragment
import com.ai.lib.network.server.response_model.GenerationResult
import com.example.aiart.ui.result.ImageGenerationResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Text to image through the screens: create -> generating (polls the stand-in) -> result. */
@RunWith(RobolectricTestRunner::class)
class TextToImageTest {

    /** Writes [prompt] on the create screen and taps generate. */
    private fun generate(prompt: String): CreateArtworkFromTextActivity =
        createScreen(prompt).also { tap(it.binding!!.tvGenerate) }

    @Test
    fun promptGeneratesAndTheResultShowsThePictures() {
        val result = resultScreen("a cat in space")
        // The result pager shows four pictures for one prompt.
        assertEquals(4, result.pagerAdapter!!.itemCount)
        assertEquals("a cat in space", result.binding!!.tvPrompt.text.toString())
    }

    @Test
    fun myArtworksListsTheGenerationAndDeletesIt() {
        // One poll lets the generation finish at once, so the result screen follows the generating
        // screen.
        TestServer.server.setPollsToFinish(1)
        val generating = Robolectric.buildActivity(GeneratingActivity::class.java, nextScreen(generate("a red fox"))).setup().get()
        @Suppress("DEPRECATION")
        val logId = (nextScreen(generating).getSerializableExtra("INTENT_RESULT") as GenerationResult).logId
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val gallery = history.supportFragmentManager.findFragmentByTag("gallery") as GalleryFragment
        // Reads the logIds in the paging adapter's current snapshot; every entry is cast to
        // GenerationResult.
        fun shown() = gallery.adapter.snapshot().map { (it as GenerationResult).logId }
        assertTrue(idleUntil { logId in shown() })
        // The row index is taken from the snapshot, so the tap below hits the right row.
        val row = gallery.adapter.snapshot().indexOfFirst { (it as GenerationResult).logId == logId }
        // The delete count is read before the tap, so the check below sees exactly one delete
        // call.
        val deletes = TestServer.server.hits("/aiart/user/generationlog/dellog")
        tap(gallery.binding!!.rvGenerationHistory.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.iv_gallery_delete))
        idleUntil { history.supportFragmentManager.findFragmentByTag("deleteHistory") != null }
        tap((history.supportFragmentManager.findFragmentByTag("deleteHistory") as DeleteHistoryDialogFragment).binding!!.tvYes)
        // The row leaves the list, and the server counts exactly one more delete.
        assertTrue(idleUntil { logId !in shown() })
        assertEquals(deletes + 1, TestServer.server.hits("/aiart/user/generationlog/dellog"))
    }

    @Test
    fun aGenerationStillRunningIsListedInMyArtworks() {
        // A thousand polls keep the generation running for the whole test; finally puts three
        // back.
        TestServer.server.setPollsToFinish(1000)
        try {
            val generating = Robolectric.buildActivity(GeneratingActivity::class.java, nextScreen(generate("a slow comet"))).setup().get()
            // A non-empty logId shows the submission returned before history is opened.
            assertTrue(idleUntil { generating.viewModel.logId.isNotEmpty() })
            val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
            val gallery = history.supportFragmentManager.findFragmentByTag("gallery") as GalleryFragment
            val list = gallery.binding!!.rvGenerationHistory
            assertTrue(idleUntil {
                val row = gallery.adapter.snapshot().indexOfFirst { (it as GenerationResult).logId == generating.viewModel.logId }
                // The list is measured and laid out again on each poll so a holder can bind once
                // the row arrives.
                list.measure(0, 0); list.layout(0, 0, 1080, 4000)
                row >= 0 && list.findViewHolderForAdapterPosition(row) != null
            })
        } finally {
            TestServer.server.setPollsToFinish(3)
        }
    }

    @Test
    fun theGeneratingScreensBackDialogOutlivesATurnOfTheScreen() {
        TestServer.server.setPollsToFinish(1000)
        try {
            val generating = Robolectric.buildActivity(GeneratingActivity::class.java, nextScreen(generate("a turning wheel"))).setup()
            generating.get().onBackPressedDispatcher.onBackPressed()
            assertTrue(idleUntil { generating.get().supportFragmentManager.findFragmentByTag("BackConfirmDialog") != null })
            generating.recreate()
            // Checked at once after recreate: the fragment manager restores the dialog along with
            // the activity.
            assertTrue(generating.get().supportFragmentManager.findFragmentByTag("BackConfirmDialog") != null)
        } finally {
            TestServer.server.setPollsToFinish(3)
        }
    }

    /** A result screen of a subscriber, with the save reports it posts collected in [saved]. */
    private fun subscriberResult(saved: MutableList<SaveImgResultDialog.SaveResultEvent>): ImageGenerationResultActivity {
        val result = subscriberResultScreen("a lighthouse")
        // An anonymous subscriber collects each save report; it stays registered on the default
        // EventBus.
        EventBus.getDefault().register(object {
            @Subscribe
            fun onEvent(event: SaveImgResultDialog.SaveResultEvent) { saved.add(event) }
        })
        return result
    }

    /**
     * Runs before every test, so the history list holds only generations that the test makes.
     */
    @Before
    fun freshDb() = freshDatabase()

    /** A subscription bought in one test stays out of the next. */
    @After
    fun unpaid() {
        BillingClient.testReset()
        // A blank UserInfo drops the subscriber state set during the test.
        AppGlobal.userInfo = UserInfo()
    }

    @Test
    fun subscriberSavesThePictureToTheGallery() {
        val saved = mutableListOf<SaveImgResultDialog.SaveResultEvent>()
        val result = subscriberResult(saved)
        tap(result.binding!!.llSave)
        idleUntil { result.supportFragmentManager.findFragmentByTag("SaveImgResultDialog") != null }
        tap((result.supportFragmentManager.findFragmentByTag("SaveImgResultDialog") as SaveImgResultDialog).binding!!.llSaveToGallery)
        assertTrue(idleUntil { saved.isNotEmpty() })
        // single() requires exactly one save report, with the gallery-save text.
        assertEquals(result.getString(R.string.str_saved_successfully), saved.single().text)
    }

    @Test
    fun subscriberUpscalesToHdAndSavesIt() {
        val saved = mutableListOf<SaveImgResultDialog.SaveResultEvent>()
        val result = subscriberResult(saved)
        tap(result.binding!!.highResolutionLl)
        // The first upscale is given up to 20_000 to report its save.
        assertTrue(idleUntil(20_000) { saved.isNotEmpty() })
        assertEquals(result.getString(R.string.str_high_solution_save_success), saved.single().text)
        // At least one upscale request reached the server.
        assertTrue(TestServer.server.hits("/aiart/imgart/generate/upscaleimg") > 0)
        // A second picture's upscale takes several polls: the polling starts again for it.
        TestServer.server.setPollsToFinish(3)
        result.binding!!.vpDetail.setCurrentItem(1, false)
        // The screen follows the pager to position 1 before the second upscale, so the second tap
        // applies to the second picture.
        assertTrue(idleUntil { result.choosePosition == 1 })
        tap(result.binding!!.highResolutionLl)
        // The second save report arrives only if polling starts again for the new request.
        assertTrue(idleUntil(20_000) { saved.size == 2 })
    }

    @Test
    fun withoutSubscriptionHdUpscaleOpensThePaywall() {
        val result = resultScreen("a snowy forest")
        tap(result.binding!!.highResolutionLl)
        // Checked with no wait: without a subscription the tap opens ArtSubActivity at once.
        assertEquals(ArtSubActivity::class.java.name, shadowOf(result).nextStartedActivity.component?.className)
    }

    @Test
    fun ratingFeedbackIsSentFromTheDialog() {
        val result = resultScreen("a quiet lake")
        // The dialog is given the dislike option and the form tag "TxtGenPic", then shown on the
        // result screen.
        val dialog = EvaluateAppDialogFragment().apply { arguments = Bundle().apply { putBoolean("showDislike", true); putString("formTag", "TxtGenPic") } }
        dialog.show(result.supportFragmentManager, null)
        idleUntil { dialog.binding != null }
        val before = TestServer.server.hits("/aiart/evaluate/submit")
        dialog.binding!!.edFeedback.setText("More styles please")
        tap(dialog.binding!!.tvSubmit)
        // One submission, and the dialog closes after it.
        assertTrue(idleUntil { TestServer.server.hits("/aiart/evaluate/submit") == before + 1 && !dialog.isAdded })
    }

    @Test
    fun withoutTheServerMyArtworksShowsTheCachedRows() {
        val logId = resultScreen("a harbour").viewModel.generationResult!!.logId
        val first = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        fun shown(history: HistoryActivity) =
            (history.supportFragmentManager.findFragmentByTag("gallery") as GalleryFragment).adapter.snapshot().map { (it as GenerationResult).logId }
        assertTrue(idleUntil { logId in shown(first) })
        // Only the next history request fails; the second screen must still list the row made
        // earlier.
        TestServer.server.failNext("/aiart/user/generationlog/history")
        val offline = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        assertTrue(idleUntil { logId in shown(offline) })
    }

    @Test
    fun tryNowOnAnEmptyMyArtworksOpensTheCreateScreen() {
        // After the fresh database there are no generations, so the empty state shows.
        loggedIn()
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val gallery = history.supportFragmentManager.findFragmentByTag("gallery") as GalleryFragment
        assertTrue(idleUntil { gallery.binding!!.llNoDatas.visibility == View.VISIBLE })
        tap(gallery.binding!!.tvNoDatasTryNow)
        assertEquals(CreateArtworkActivity::class.java.name, nextScreen(history).component?.className)
    }

    @Test
    fun getInspirationWritesInTheOnlyPromptOfTheList() {
        // A list with one inspiration is committed before the screen is built, so the tap can only
        // write that entry's text.
        RuntimeEnvironment.getApplication().getSharedPreferences("ai_art_sp", 0).edit()
            .putString("ca_inspired_prompt_list", """[{"name":"Idea 1","text":"a quiet harbour"}]""").commit()
        val create = createScreen("")
        tap(create.binding!!.tvGetInspiration)
        assertEquals("a quiet harbour", create.binding!!.etPrompt.text.toString())
    }

    @Test
    fun emptyPromptCannotBeGenerated() {
        loggedIn()
        val create = Robolectric.buildActivity(CreateArtworkFromTextActivity::class.java).setup().get()
        // A prompt of spaces alone keeps generate disabled.
        create.binding!!.etPrompt.setText("  ")
        assertFalse(create.binding!!.tvGenerate.isEnabled)
    }
}
