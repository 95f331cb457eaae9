package com.example.aiart.analytics

import analytics.EventTracker
import com.ai.lib.manager.UserManager
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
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

/**
 * Analytics events on their way to the Firebase Analytics stand-in, which keeps what it is given;
 * the application start hands over the common parameters.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val firebase get() = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())

    @Test
    fun loginEventsReachFirebaseWithTheCommonParameters() {
        TestServer.server
        UserManager.login()
        assertTrue(idleUntil { AppGlobal.isUserLoggedIn() && firebase.userId == AppGlobal.getUserId() })
        assertTrue(firebase.events.map { it.name }.containsAll(listOf("RegtRqu", "RegtRquSuc")))
        assertTrue(idleUntil { firebase.userProperties["osType"] == "Android" })
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), firebase.userProperties["appName"])
    }

    @Test
    fun parametersGoAsTextAndNullsAreDropped() {
        EventTracker.logEvent("HistoryPgOpen", mapOf("count" to 3, "from" to null))
        val params = firebase.events.last { it.name == "HistoryPgOpen" }.params
        assertEquals("3", params.getString("count"))
        assertFalse(params.containsKey("from"))
    }
}
