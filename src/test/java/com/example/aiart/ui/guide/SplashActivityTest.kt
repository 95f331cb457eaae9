/*
 * Checks where SplashActivity sends the user: the first guide on a first run, the subscription
 * paywall for an unpaid user still under the daily cold-start limit, and MainActivity otherwise.
 * Each case writes the splash preferences and user info, launches the activity and reads the next
 * one started.
 */
package com.example.aiart.ui.guide

import android.content.Intent
import android.os.Looper
import com.ai.lib.network.server.response_model.HasSubscriptionProductBean
import com.ai.lib.network.server.response_model.UserInfo
import com.ai.lib.utils.AppGlobal
import com.example.aiart.TestServer
import com.example.aiart.ui.sub.activity.ArtSubActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * This is a getter, so each test reads the preferences of its own Robolectric application.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("ai_art_sp", 0)

    @Before
    fun setUp() {
        TestServer.server
        AppGlobal.setUserInfo(UserInfo())
    }

    private fun nextScreen(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advancing the main looper by one second lets the splash's delayed navigation run before
        // the started activity is read; the result is null if nothing started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val next: Intent? = shadowOf(splash).nextStartedActivity
        return next?.component?.className
    }

    @Test
    fun firstRunOpensTheGuide() {
        assertEquals(FirstGuideActivity::class.java.name, nextScreen())
    }

    @Test
    fun unpaidUserSeesThePaywallUpToTheDailyLimit() {
        prefs.edit().putBoolean("hasEnterGuide", true).putString("userId", "42")
            .putLong("lastColdOpenAppOpenSubTime", System.currentTimeMillis())
            .putInt("coldOpenAppOpenSubCount", AppGlobal.configInfo.showSubPageDayColdStartTimes - 1).commit()
        assertEquals(ArtSubActivity::class.java.name, nextScreen())
        assertEquals("com.example.aiart.MainActivity", nextScreen())
    }

    @Test
    fun paidUserGoesHome() {
        prefs.edit().putBoolean("hasEnterGuide", true).putString("userId", "42").commit()
        AppGlobal.setUserInfo(UserInfo().apply { productList = arrayListOf(HasSubscriptionProductBean()) })
        assertEquals("com.example.aiart.MainActivity", nextScreen())
    }
}
