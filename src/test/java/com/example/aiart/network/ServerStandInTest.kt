package com.example.aiart.network

import com.ai.lib.base.BaseApplication
import com.ai.lib.manager.UserManager
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.api.request
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.utils.AppGlobal
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's own Retrofit client against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ServerStandInTest {

    /**
     * A getter, so each use reads the current api instance rather than one captured when the test
     * object was built.
     */
    private val api get() = RequestServerApiInterface.api

    /**
     * Builds a JSON body from the pairs and always adds the logged-in user's id last, so callers
     * never pass userId themselves.
     */
    private fun body(vararg pairs: Pair<String, Any?>) =
        JsonRequestBody.Builder().apply { pairs.forEach { put(it.first, it.second) } }
            .put("userId", AppGlobal.getUserId()).build().toRequestBody()

    @Before
    fun login() {
        TestServer.server
        UserManager.login()
        assertTrue(idleUntil { AppGlobal.isUserLoggedIn() })
    }

    @Test
    fun generationRunsToFinishedAndShowsInHistory() {
        val logId = runBlocking { api.drawImage(body("prompt" to "a lighthouse at dusk")) }.data!!.logId
        var state = 0
        repeat(10) {
            if (state != 2) state = runBlocking { api.queryGenerationProgress(body("logId" to logId)) }.data!!.state
        }
        assertEquals(2, state)
        val history = runBlocking { api.queryGenerationHistory(body("page" to 1, "pageSize" to 20)) }.data!!
        assertTrue(history.list!!.any { it.logId == logId && it.details!!.isNotEmpty() })
    }

    @Test
    fun errorAnswerTakesTheErrorPath() {
        TestServer.server.failNext("/aiart/user/generationlog/history")
        var failure: Int? = null
        // The success lambda sets -100, which the assertion below rejects, so reaching success
        // fails the test. The error lambda records the code.
        request({ api.queryGenerationHistory(body("page" to 1)) }, { failure = -100 }, { code, _ -> failure = code }, false)
        assertTrue(idleUntil { failure != null })
        // 500 is the code the armed failure reaches the error callback with.
        assertEquals(500, failure)
    }
}
