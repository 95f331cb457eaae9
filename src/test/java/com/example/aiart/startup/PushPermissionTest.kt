/*
 * Stores a last push-request time ten days back in ai_art_sp, opens MainActivity, and expects
 * PushPermissionDialog and a newer stored time.
 */
package com.example.aiart.startup

import com.example.aiart.MainActivity
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.ui.dialog.PushPermissionDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The main screen asks for push permission again once the configured days have passed. */
@RunWith(RobolectricTestRunner::class)
class PushPermissionTest {

    @Test
    fun pushPermissionDialogShowsAfterTheConfiguredDays() {
        TestServer.server
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ai_art_sp", 0)
        // Ten days in milliseconds: 10 × 24 × 3600 × 1000 = 864,000,000. The 10L keeps the product
        // in Long.
        val tenDaysAgo = System.currentTimeMillis() - 10L * 24 * 3600 * 1000
        prefs.edit().putLong("lastPushRequestTime", tenDaysAgo).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { main.supportFragmentManager.fragments.any { it is PushPermissionDialog } })
        // A later stored time shows that the screen recorded this request.
        assertTrue(prefs.getLong("lastPushRequestTime", 0) > tenDaysAgo)
    }
}
