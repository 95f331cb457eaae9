/*
 * Calls BrowserActivity.launch with the application context. It then builds the activity from the
 * intent that call started, and checks that the WebView loaded the given address.
 */
package com.example.aiart.more

import android.content.Intent
import com.ai.lib.base.BaseApplication
import com.ai.lib.browser.BrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's own web page, as its callers open it. BaseApplication stands in for AIApplication.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BrowserTest {

    @Test
    fun launchShowsThePageInTheAppsWebView() {
        val app = RuntimeEnvironment.getApplication()
        BrowserActivity.launch(app, "https://discord.com/invite/aiart-example")
        val started: Intent = shadowOf(app).nextStartedActivity
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK. Masking
        // the flags checks that bit alone, whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        val page = Robolectric.buildActivity(BrowserActivity::class.java, started).setup().get()
        // lastLoadedUrl is the address last passed to the WebView's loadUrl.
        assertEquals("https://discord.com/invite/aiart-example", shadowOf(page.webView).lastLoadedUrl)
    }
}
