package com.example.aiart.links

import android.content.Intent
import com.ai.lib.manager.UserManager
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.visibleTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The base activity's no-network view, as the generating screen shows it when its request fails. */
@RunWith(RobolectricTestRunner::class)
class NoNetworkViewTest {

    @Test
    fun aFailedGenerationRequestShowsTheNoNetworkView() {
        // The value is discarded, so this line only touches the server before the login below
        // talks to it.
        TestServer.server
        UserManager.login()
        assertTrue(idleUntil { AppGlobal.isUserLoggedIn() })
        // Armed before the screen is built, so that the request the screen sends meets the
        // failure.
        TestServer.server.failNext("/aiart/imgart/generate/drawimage")
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, GeneratingActivity::class.java).putExtra("prompt", "a red fox")
        val generating = Robolectric.buildActivity(GeneratingActivity::class.java, intent).setup().get()
        assertTrue(idleUntil { app.getString(R.string.hint_network_disconnect) in visibleTexts(generating.window.decorView) })
    }
}
