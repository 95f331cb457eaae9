package com.example.aiart

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The README's start command: launches the manifest's launcher activity on the server stand-in,
 * follows where it routes, and prints each screen with its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launcherRoutesToNextScreen() {
        // Touching the lazy server starts it and sets aiart.server.url before any screen is built.
        TestServer.server
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertNotNull("the manifest names a launcher activity", intent)
        var screens = 0
        // Stops after three screens, so a route that loops back still ends the test.
        while (intent != null && screens < 3) {
            @Suppress("UNCHECKED_CAST")
            val name = intent.component?.className
                ?: app.packageManager.queryIntentActivities(intent, 0).first().activityInfo.name
            val type = Class.forName(name) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // One second of main-looper time runs delayed posts, so a screen the activity routes
            // to has been started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            println("Screen: ${type.simpleName}")
            println("  texts: ${visibleTexts(activity.window.decorView)}")
            // The next of the app's own screens; system requests (permissions) are passed over.
            intent = generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.packageName == app.packageName }
            screens++
        }
        // The test passes only if the launcher routed to at least one of the app's own screens.
        assert(screens >= 2) { "the launcher routed nowhere" }
    }
}
