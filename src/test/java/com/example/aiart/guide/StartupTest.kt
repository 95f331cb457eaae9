/*
 * Drives first-run start-up against the test server in three steps. UserManager.login activates
 * the device and marks the user logged in. FirstGuideViewModel.onActivateSuccess then loads the
 * profile, the global config and the A/B scenes, and raises finishedLiveData when it is done.
 * Results are read back from AppGlobal and from the "ai_art_sp" preferences, so every check waits
 * for the guide to finish first. Failures are queued per path with failNext before the call that
 * reaches that path.
 */
package com.example.aiart.guide

import android.content.Context
import com.ai.lib.manager.UserManager
import com.ai.lib.utils.AppGlobal
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.ui.guide.vm.FirstGuideViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.ai.lib.base.BaseApplication

/**
 * Start-up as the first-run guide runs it: login (device activation), then the guide's load of the
 * user, config and A/B scenes. BaseApplication stands in for AIApplication.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class StartupTest {

    /**
     * A getter, so each read fetches the preferences of the application running the current test.
     */
    private val sp get() = RuntimeEnvironment.getApplication().getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)

    @Test
    fun firstRunRegistersTheDeviceAndStoresProfileConfigAndScenes() {
        val server = TestServer.server
        UserManager.login()
        assertTrue(idleUntil { AppGlobal.isUserLoggedIn() })
        // The id the app keeps must be the one the server handed out last, which ties the stored
        // login to this activation.
        assertEquals(server.lastUserId(), AppGlobal.getUserId())

        val vm = FirstGuideViewModel()
        vm.onActivateSuccess()
        assertTrue(idleUntil { vm.finishedLiveData.value == true })
        assertTrue(sp.getString("userInfo", "")!!.contains(server.lastUserId()))
        assertEquals(100, AppGlobal.getConfigInfo().showSubPageDayColdStartTimes)
        assertTrue(sp.getString("abTestList", "")!!.contains("aiart_newuser_guidance"))
    }

    @Test
    fun serverErrorsStillLetTheGuideFinish() {
        val server = TestServer.server
        // Each queued path answers with an error once. The guide starts without a prior login and
        // must still raise finishedLiveData, with no config or scene list stored.
        server.failNext("/aiart/user/info/baseinfo")
        server.failNext("/aiart/config/globalapp")
        server.failNext("/aiart/experiment/batchscenecurrentinfo")
        val vm = FirstGuideViewModel()
        vm.onActivateSuccess()
        assertTrue(idleUntil { vm.finishedLiveData.value == true })
        assertFalse(sp.contains("configInfo"))
        assertFalse(sp.contains("abTestList"))
    }

    @Test
    fun failedActivationLeavesTheUserLoggedOut() {
        TestServer.server.failNext("/aiart/user/info/deviceactive")
        UserManager.login()
        // The result is not asserted. The wait only gives activation time to complete, and the
        // next line checks that the user never became logged in.
        idleUntil(1_000) { AppGlobal.isUserLoggedIn() }
        assertFalse(AppGlobal.isUserLoggedIn())
    }
}
