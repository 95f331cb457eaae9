package com.example.aiart.inspiration

import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.ai.lib.base.BaseApplication
import com.example.aiart.R
import com.example.aiart.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Get inspiration, the inspiration tab's first page, in its navigation host: it rotates sample
 * prompts from the server and its button goes on to prompt polishing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class GetInspirationTest {

    @Test
    fun samplePromptsRotateAndTheButtonOpensPromptPolishing() {
        TestServer.server
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, NavHostFragment.create(R.xml.inspiration_navigation)).commitNow()
        val switcher = activity.findViewById<TextSwitcher>(R.id.v_random_inspirations_bg)
        val shown = { (switcher.currentView as TextView).text.toString() }
        val first = shown()
        assertTrue(settleUntil { shown().isNotBlank() && shown() != first })
        activity.findViewById<View>(R.id.tv_random_inspirations).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.example.aiart.ui.inspiration.PromptPolishingActivity", next.component!!.className)
    }
}
