package com.example.aiart.push

import android.app.NotificationManager
import android.content.Context
import androidx.core.os.bundleOf
import com.ai.lib.manager.UserManager
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.utils.AppGlobal
import com.example.aiart.MainActivity
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.ui.result.ImageGenerationResultActivity
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import push.fcm.FcmMessagingService

/** Push on the Firebase Cloud Messaging stand-in: the token the app uploads, and a message opening its screen. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read returns the current hit count; tests compare it with a value taken
     * before acting.
     */
    private val uploads get() = TestServer.server.hits("/aiart/user/info/uploadpushtoken")

    private fun loggedIn() {
        TestServer.server
        UserManager.login()
        assertTrue(idleUntil { AppGlobal.isUserLoggedIn() })
    }

    /**
     * Puts only string values and adds no userId, so callers pass the user id themselves.
     */
    private fun body(vararg p: Pair<String, String?>) =
        JsonRequestBody.ParamsBuilder().apply { p.forEach { putString(it.first, it.second) } }.build().toRequestBody()

    @Test
    fun theMainScreenUploadsThePushToken() {
        loggedIn()
        // Taken before MainActivity starts, so only uploads caused by the screen count.
        val before = uploads
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Both must hold: an upload hit the server and the token was saved under pushToken.
        assertTrue(idleUntil { uploads > before && app.getSharedPreferences("ai_art_sp", 0).getString("pushToken", "") != "" })
    }

    @Test
    fun aRefreshedTokenIsUploadedOnceOnly() {
        loggedIn()
        val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        val before = uploads
        service.onNewToken("refreshed-token")
        assertTrue(idleUntil { app.getSharedPreferences("ai_art_sp", 0).getString("pushToken", "") == "refreshed-token" })
        // The same token again. The count check below expects no second upload: if before is 4,
        // uploads must be 5, not 6.
        service.onNewToken("refreshed-token")
        assertEquals(before + 1, uploads)
    }

    @Test
    fun aFinishedGenerationMessageOpensItsResult() {
        loggedIn()
        val api = RequestServerApiInterface.api
        val logId = runBlocking { api.drawImage(body("userId" to AppGlobal.getUserId(), "prompt" to "a lighthouse")) }.data!!.logId!!
        repeat(5) { runBlocking { api.queryGenerationProgress(body("userId" to AppGlobal.getUserId(), "logId" to logId)) } }
        // msgType 1 with the logId is the message the service is expected to turn into a
        // notification that opens that result.
        val metaData = """{"msgType":1,"logId":"$logId","busType":0}"""
        Robolectric.buildService(FcmMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(bundleOf("metaData" to metaData, "template" to "Your art is ready")))
        // last() picks the newest notification, the one this message posted.
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.last()
        // savedIntent is the Intent inside the PendingIntent, which Android would start when the
        // notification is tapped.
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(ImageGenerationResultActivity::class.java.name, open.component!!.className)
        val result = Robolectric.buildActivity(ImageGenerationResultActivity::class.java, open).setup().get()
        // Items in the pager show that the result screen loaded the generation the message named.
        assertTrue(idleUntil { (result.pagerAdapter?.itemCount ?: 0) > 0 })
    }
}
