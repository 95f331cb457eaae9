package com.example.aiart.inspiration

import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import com.example.aiart.R
import com.example.aiart.ui.inspiration.PromptPolishingActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Get inspiration, the first page of the inspiration tab: it rotates sample prompts from the
 * server and its button goes on to prompt polishing.
 */
@RunWith(RobolectricTestRunner::class)
class GetInspirationTest {

    @Test
    fun samplePromptsRotateAndTheButtonOpensPromptPolishing() {
        val main = mainOnSecondTab(inspiration = true)
        val switcher = main.findViewById<TextSwitcher>(R.id.v_random_inspirations_bg)
        val shown = { (switcher.currentView as TextView).text.toString() }
        val first = shown()
        assertTrue(settleUntil { shown().isNotBlank() && shown() != first })
        main.findViewById<View>(R.id.tv_random_inspirations).performClick()
        assertNotNull(opened(main, PromptPolishingActivity::class.java))
    }
}
