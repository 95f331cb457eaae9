package com.example.aiart.network

import com.ai.lib.base.BaseApplication
import com.ai.lib.manager.UserManager
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.request
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.utils.AppGlobal
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.ui.inspiration.vm.GetInspirationViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.UnknownHostException

/** A view model's request through the app's client and the server stand-in: data, server error, no network. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ViewModelRequestTest {

    private val model = GetInspirationViewModel()
    /**
     * Set only by the error callbacks; null means no error has arrived yet.
     */
    private var failure: Pair<Int, String>? = null
    private val prompts = "/aiart/prompt/getpromptlistbytype"

    @Before
    fun login() {
        TestServer.server
        UserManager.login()
        assertTrue(idleUntil { AppGlobal.isUserLoggedIn() })
    }

    /**
     * Asks for prompts of busType 6 with the dialog shown, so the error test can check that the
     * loading is dismissed afterwards.
     */
    private fun askPrompts() = model.request({
        RequestServerApiInterface.getInstance().queryRecommendInspirationPrompts(
            JsonRequestBody.ParamsBuilder().putNumber("busType", 6).build().toRequestBody())
    }, { }, { code, msg -> failure = code to msg }, isShowDialog = true)

    @Test
    fun theAnswerFillsTheModelsData() {
        model.fetchInspirations()
        assertTrue(idleUntil { !model.inspirations.value.isNullOrEmpty() })
    }

    @Test
    fun aServerErrorReachesTheErrorCallbackAndTheLoadingCloses() {
        // Arms a failure carrying code 7 and message busy, which the assertion below expects back
        // unchanged.
        TestServer.server.failNext(prompts, 7, "busy")
        askPrompts()
        assertTrue(idleUntil { failure != null })
        assertEquals(7 to "busy", failure)
        // false in dismissLoading is what the test reads as the loading having closed after the
        // error.
        assertEquals(false, model.dismissLoading.value)
    }

    @Test
    fun noNetworkGivesTheGeneralErrorAndItsToast() {
        // The block throws UnknownHostException itself, so no request reaches the server.
        model.request<Unit>({ throw UnknownHostException("no network") }, { }, { code, msg -> failure = code to msg })
        assertTrue(idleUntil { failure != null && ShadowToast.shownToastCount() > 0 })
        // 1000 is the code the helper reports for this exception, alongside the toast waited for
        // above.
        assertEquals(1000, failure!!.first)
    }
}
