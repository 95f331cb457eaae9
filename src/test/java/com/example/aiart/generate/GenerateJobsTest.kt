/*
 * Drives the text-to-image view models and background polling directly, without their screens,
 * against TestServer under Robolectric. BaseApplication serves as the application. Most tests
 * build a view model, call its loaders, then wait on its LiveData with idleUntil. Polling loops
 * clear a LiveData to null before each query so that a new answer can be told from the old one.
 * Failures are queued with failNext before the request, and EventBus listeners are registered
 * before the work that posts events and unregistered afterwards.
 */
package com.example.aiart.generate

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.ai.lib.eventbus.UpdateHistoryRedPoint
import com.ai.lib.manager.QueryGenerateManager
import com.ai.lib.model.Constants
import com.ai.lib.model.HowToPlay
import com.ai.lib.network.server.response_model.StyleBean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.ui.generate.vm.GeneratingViewModel
import com.example.aiart.ui.inspiration.generate.GenerateV2Vm
import com.example.aiart.ui.inspiration.generate.StyleDetailActivity
import com.example.aiart.ui.inspiration.generate.TryAStyleEvent
import com.example.aiart.ui.result.HighResoImgDownloadVM
import com.example.aiart.ui.result.bean.GenerationPicData
import com.example.aiart.ui.user.UserViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import com.ai.lib.base.BaseApplication

/**
 * The text-to-image jobs that run on their own models and screens today. BaseApplication stands in
 * for AIApplication.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class GenerateJobsTest {

    /**
     * Signs in and submits a creativity prompt from the inspiration source; the view model's play
     * code is set to the same code the call passes.
     */
    private fun startGeneration(prompt: String): GeneratingViewModel {
        loggedIn()
        val vm = GeneratingViewModel()
        vm.howToPlayCode = HowToPlay.CREATIVITY.code
        vm.generatingPicFromText(Constants.TXTWORK_FROM_INSPIRATION, prompt, 1, "", HowToPlay.CREATIVITY.code,
            "", "", 0.4f, -1, null, null, null, null)
        return vm
    }

    @Test
    fun textPromptGeneratesPictures() {
        val vm = startGeneration("a cat in space")
        assertTrue(idleUntil { vm.generatingLiveData.value == true })
        // Recommended images are requested for the same logId while the job runs.
        vm.queryRecommendImage(vm.logId)
        repeat(6) {
            // Polls at most 6 times and stops once state reads 2; clearing the value first means
            // each wait of up to 3 seconds ends on this query's answer, not an old one.
            if (vm.resultLiveData.value?.state != 2) {
                vm.resultLiveData.value = null
                vm.queryGenerationResultProgress()
                idleUntil(3_000) { vm.resultLiveData.value != null }
            }
        }
        assertEquals(2, vm.resultLiveData.value?.state)
        vm.queryGenerationResult(vm.logId)
        assertTrue(idleUntil { vm.downloadDoneLiveData.value == true })
        // The fetched result must hold 4 pictures and carry the prompt text as submitted.
        assertEquals(4, vm.generationResult!!.details!!.size)
        assertTrue(vm.recommendImagesLiveData.value!!.isNotEmpty())
        assertEquals("a cat in space", vm.generationResult!!.promptText)
    }

    @Test
    fun usedUpFreeTimesReachTheLimit() {
        loggedIn()
        // The server refuses the next draw request with code 9002; the view model must then raise
        // the limit flag and leave generating at false.
        TestServer.server.failNext("/aiart/imgart/generate/drawimage", 9002, "generation times used up")
        val vm = startGeneration("a dog")
        assertTrue(idleUntil { vm.limitReachedLiveData.value == true })
        assertEquals(false, vm.generatingLiveData.value)
    }

    @Test
    fun generateTabLoadsStylesAndMatchesPrompts() {
        loggedIn()
        val vm = GenerateV2Vm()
        vm.loadData(null, null)
        vm.getSearchPrompts("cat")
        // Styles, recommendations and prompt matches load separately, so the wait ends only when
        // all three have arrived.
        assertTrue(idleUntil { vm.styles.value != null && vm.recommendList.value != null && vm.searchPrompts.value != null })
        assertTrue(vm.styles.value!!.isNotEmpty())
        assertTrue(vm.searchPrompts.value!!.isNotEmpty())
    }

    @Test
    fun styleDetailShowsTemplatesAndPicksTheStyle() {
        loggedIn()
        // The style goes in the intent as info, with position 3; the detail page must list 3
        // templates for it.
        val style = StyleBean().apply { code = "style_anime"; name = "Anime"; modelName = "anime-v1"; modelType = 2 }
        val intent = Intent(AppGlobal.application, StyleDetailActivity::class.java).putExtra("info", style).putExtra("pos", 3)
        val picked = mutableListOf<TryAStyleEvent>()
        // An anonymous object with a @Subscribe method collects every TryAStyleEvent posted while
        // it is registered.
        val listener = object {
            @Subscribe
            fun onEvent(event: TryAStyleEvent) { picked.add(event) }
        }
        EventBus.getDefault().register(listener)
        val activity = Robolectric.buildActivity(StyleDetailActivity::class.java, intent).setup().get()
        val rv = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv)
        assertTrue(idleUntil { (rv.adapter?.itemCount ?: 0) == 3 })
        activity.findViewById<android.view.View>(R.id.useStyleTv).performClick()
        // Unregistered right after the click, so events from later tests don't land in picked.
        EventBus.getDefault().unregister(listener)
        // single() also fails if the event was posted twice or not at all.
        assertEquals("style_anime", picked.single().styleCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pendingGenerationIsPickedUpInTheBackgroundAndLightsTheHistoryDot() {
        val vm = startGeneration("a castle at night")
        assertTrue(idleUntil { vm.generatingLiveData.value == true })
        // A submitted job is queued by its logId for the background manager.
        assertTrue(QueryGenerateManager.readyQueryList.contains(vm.logId))
        val dots = mutableListOf<UpdateHistoryRedPoint>()
        val listener = object {
            @Subscribe
            fun onEvent(event: UpdateHistoryRedPoint) { dots.add(event) }
        }
        EventBus.getDefault().register(listener)
        assertTrue(idleUntil {
            // While the id is still queued, the manager's query is started again; the sleep gives
            // its background work time between checks, until a history-dot event arrives.
            if (QueryGenerateManager.readyQueryList.contains(vm.logId)) QueryGenerateManager.startQuery(false)
            Thread.sleep(100)
            dots.isNotEmpty()
        })
        QueryGenerateManager.openResultPage(vm.logId)
        EventBus.getDefault().unregister(listener)
        val sp = AppGlobal.application.getSharedPreferences("ai_art_sp", 0)
        assertTrue(TestServer.server.hits("/aiart/generation/engine/generationlogsquery") > 0)
        // The read defaults to true, so a missing key fails too: opening the result page must have
        // written false.
        assertEquals(false, sp.getBoolean("isShowHistoryRedPoint", true))
    }

    @Test
    fun backgroundPollingGoesOnAfterARunWithoutNetwork() {
        QueryGenerateManager.startQuery("waiting-generation")
        val connectivity = shadowOf(AppGlobal.application.getSystemService(ConnectivityManager::class.java))
        val network = AppGlobal.application.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // The active network is removed for a single startQuery run and then restored, so only
        // that run sees no network.
        connectivity.setActiveNetworkInfo(null)
        QueryGenerateManager.startQuery(true)
        connectivity.setActiveNetworkInfo(network)
        val before = TestServer.server.hits("/aiart/generation/engine/generationlogsquery")
        // The main looper is run a minute ahead to fire delayed polling; a new query request must
        // then reach the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertTrue(idleUntil { TestServer.server.hits("/aiart/generation/engine/generationlogsquery") > before })
        // The id is removed from the shared ready list so later tests don't poll it.
        QueryGenerateManager.readyQueryList.remove("waiting-generation")
    }

    @Test
    fun hdUpscaleEndsWithTheLargePicture() {
        loggedIn()
        val vm = HighResoImgDownloadVM()
        // The picture URL points at the server's own result image.
        vm.submitHighQualityImg(GenerationPicData("").apply { imgUrl = TestServer.server.baseUrl() + "img/result_0.png" })
        assertTrue(idleUntil { !vm.logIdLiveData.value.isNullOrEmpty() })
        val logId = vm.logIdLiveData.value!!
        // Up to 4 polls, each clearing the value first so the 3-second wait ends on a fresh
        // answer; polling stops once state reads 2.
        repeat(4) {
            if (vm.logLiveData.value?.state != 2) {
                vm.logLiveData.value = null
                vm.queryHighQualityImgUrl(logId)
                idleUntil(3_000) { vm.logLiveData.value != null }
            }
        }
        // The finished log's URL must name the 1024 by 1024 HD file.
        assertTrue(vm.logLiveData.value!!.imgUrl.endsWith("_hd_1024x1024.png"))
    }

    @Test
    fun upscaleOfNoPictureFailsWithoutALog() {
        loggedIn()
        val vm = HighResoImgDownloadVM()
        vm.submitHighQualityImg(null)
        // Submitting no picture ends with an empty log id posted rather than none.
        assertTrue(idleUntil { vm.logIdLiveData.value == "" })
    }

    @Test
    fun ratingFeedbackIsSubmitted() {
        loggedIn()
        val before = TestServer.server.hits("/aiart/evaluate/submit")
        val vm = UserViewModel()
        // The empty feedback goes first; the count rising by exactly 1 shows that only the second
        // call reached the server.
        vm.submitFeedback("")
        vm.submitFeedback("More styles please")
        assertTrue(idleUntil { vm.feedbackResult.value == true })
        assertEquals(before + 1, TestServer.server.hits("/aiart/evaluate/submit"))
    }
}
