/*
 * Checks under Robolectric that analytics events reach Firebase Analytics and Amplitude, by
 * reading back the events and user properties those objects recorded. The first two tests touch
 * TestServer.server before anything else, so the app's server address is set before it calls out.
 * The Amplitude key goes in as a system property before the application starts. The recorded lists
 * may already hold events from earlier in the run, so counts are compared before and after a step
 * instead of being taken as zero.
 */
package com.example.aiart.analytics

import analytics.EventTracker
import android.os.Looper
import app.analytics.AmplitudeAnalytics
import com.ai.lib.utils.DeviceIdUtils
import com.ai.lib.manager.UserManager
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.ui.guide.FirstGuideActivity
import com.example.aiart.ui.guide.SplashActivity
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Analytics events on their way to the Firebase Analytics and Amplitude stand-ins, which keep what
 * they are given; the application start sets both up and hands over the common parameters.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    companion object {
        /** Amplitude's key, as a build sets it, before the application starts. */
        @BeforeClass @JvmStatic
        fun amplitudeKey() { System.setProperty("aiart.amplitude.key", "test-key") }
    }

    private val firebase get() = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())

    @Test
    fun theGuidesShowEventReachesFirebaseAndAmplitude() {
        TestServer.server
        val app = RuntimeEnvironment.getApplication()
        // Finds the single Amplitude listener registered with EventTracker whose client was built
        // for this application; it is null until application start has set it up, so the next line
        // waits on it.
        val amplitude = { EventTracker.listeners.filterIsInstance<AmplitudeAnalytics>().singleOrNull()?.mAmplitude?.takeIf { it.configuration.context === app } }
        assertTrue(idleUntil { amplitude() != null })
        assertEquals(DeviceIdUtils.getDeviceId(), amplitude()!!.deviceId)
        // Counts the WcPgSh events already recorded, so the test can expect exactly one more after
        // the guide opens.
        val shown = firebase.events.count { it.name == "WcPgSh" }
        // Starts the splash from the launcher intent and runs the looper a second so it routes on;
        // the intent it starts is built as FirstGuideActivity, whose setup the asserts expect to
        // log WcPgSh.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Robolectric.buildActivity(FirstGuideActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        assertTrue(amplitude()!!.events.any { it.eventType == "WcPgSh" })
        assertEquals(shown + 1, firebase.events.count { it.name == "WcPgSh" })
    }

    @Test
    fun loginEventsReachFirebaseWithTheCommonParameters() {
        TestServer.server
        // After the login call, waits until the app reports a logged-in user and Firebase holds
        // that user's id.
        UserManager.login()
        assertTrue(idleUntil { AppGlobal.isUserLoggedIn() && firebase.userId == AppGlobal.getUserId() })
        // By then both the registration request event and its success event must have been logged.
        assertTrue(firebase.events.map { it.name }.containsAll(listOf("RegtRqu", "RegtRquSuc")))
        // The common user properties can arrive after login, so this waits for osType before
        // comparing appName with the app's own string resource.
        assertTrue(idleUntil { firebase.userProperties["osType"] == "Android" })
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), firebase.userProperties["appName"])
    }

    @Test
    fun parametersGoAsTextAndNullsAreDropped() {
        // Sends a number and a null: the number is expected back as the text "3", and the null key
        // must be left out of the Firebase parameters.
        EventTracker.logEvent("HistoryPgOpen", mapOf("count" to 3, "from" to null))
        val params = firebase.events.last { it.name == "HistoryPgOpen" }.params
        assertEquals("3", params.getString("count"))
        assertFalse(params.containsKey("from"))
    }
}
