package com.example.aiart.inspiration

import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import com.example.aiart.R
import com.example.aiart.ui.inspiration.ChooseStyle2Activity
import com.example.aiart.ui.inspiration.PromptPolishingActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Get inspiration, the first page of the inspiration tab: it rotates sample prompts from the
 * server, its button goes on to prompt polishing, and polishing's next step to choosing a style.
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
        val polishing = Robolectric.buildActivity(PromptPolishingActivity::class.java, opened(main, PromptPolishingActivity::class.java)).setup().get()
        polishing.findViewById<View>(R.id.tv_next).performClick()
        assertNotNull(opened(polishing, ChooseStyle2Activity::class.java)?.getStringExtra("promptText"))
    }
}
