package com.example.aiart.analytics

import analytics.EventTracker
import com.ai.lib.base.BaseApplication
import com.ai.lib.manager.UserManager
import com.ai.lib.utils.AppGlobal
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Analytics events on their way to the Firebase Analytics stand-in, which keeps what it is given.
 * BaseApplication stands in for AIApplication until that is built, so the test hands over the
 * common parameters the way the application start does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AnalyticsTest {
    private val firebase get() = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())

    @Test
    fun loginEventsReachFirebaseWithTheCommonParameters() {
        TestServer.server
        EventTracker.AnalyticsTracker.track(mapOf("osType" to "Android", "appName" to "AI Art"))
        UserManager.login()
        assertTrue(idleUntil { AppGlobal.isUserLoggedIn() && firebase.userId == AppGlobal.getUserId() })
        assertTrue(firebase.events.map { it.name }.containsAll(listOf("RegtRqu", "RegtRquSuc")))
        assertEquals("Android", firebase.userProperties["osType"])
        assertEquals("AI Art", firebase.userProperties["appName"])
    }

    @Test
    fun parametersGoAsTextAndNullsAreDropped() {
        EventTracker.logEvent("HistoryPgOpen", mapOf("count" to 3, "from" to null))
        val params = firebase.events.last { it.name == "HistoryPgOpen" }.params
        assertEquals("3", params.getString("count"))
        assertFalse(params.containsKey("from"))
    }
}
