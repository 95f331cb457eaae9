/*
 * Builds the simple prompt play straight from a home item, types a prompt and presses generate.
 * The GeneratingActivity intent it starts carries the prompt and the model code. The second test
 * then runs the generating screen with its draw request failing with an error code and message. It
 * expects the limit-reached state and no further screen.
 */
package com.example.aiart.plays

import android.content.Intent
import com.ai.lib.network.server.response_model.ModeItemBean
import com.example.aiart.TestServer
import com.example.aiart.clearFastClickGuard
import com.example.aiart.generate.loggedIn
import com.example.aiart.idleUntil
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.makepicturesmode.SimpleGenerateActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The simple prompt play from its home item to the generating screen. */
@RunWith(RobolectricTestRunner::class)
class SimplePlayTest {

    private fun generateFromThePlay(prompt: String): Intent {
        loggedIn()
        // Both code and buriedTag are "tattoo", so the modelCode asserted below matches either
        // field.
        val item = Gson().fromJson("""{"code":"tattoo","name":"Tattoo","iconCode":"SIMPLE","showType":1,"modelType":0,"buriedTag":"tattoo"}""", ModeItemBean::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), SimpleGenerateActivity::class.java).putExtra("data", item).putExtra("from", "Mainpage")
        val activity = Robolectric.buildActivity(SimpleGenerateActivity::class.java, intent).setup().get()
        activity.vb.etInputPrompt.setText(prompt)
        clearFastClickGuard()
        activity.vb.tvStartMakePictures.performClick()
        var started: Intent? = null
        // Drains started intents until GeneratingActivity's comes up. If none comes, started stays
        // null and the !! below throws.
        idleUntil { started = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == GeneratingActivity::class.java.name }; started != null }
        return started!!
    }

    @Test
    fun promptPlayStartsGeneratingWithTheTypedPrompt() {
        val started = generateFromThePlay("a dragon tattoo")
        assertEquals("a dragon tattoo", started.getStringExtra("prompt"))
        assertEquals("tattoo", started.getStringExtra("modelCode"))
    }

    @Test
    fun unpaidUserPastTheFreeCountGetsNoResult() {
        val generating = generateFromThePlay("a rose tattoo")
        // Queued after the play has started generating but before the generating screen is built,
        // so this failure answers that screen's draw request.
        TestServer.server.failNext("/aiart/imgart/generate/drawimage", 9002, "generation times used up")
        val activity = Robolectric.buildActivity(GeneratingActivity::class.java, generating).setup().get()
        assertTrue(idleUntil { activity.viewModel.limitReachedLiveData.value == true })
        // No result screen may start once the limit is reached.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
