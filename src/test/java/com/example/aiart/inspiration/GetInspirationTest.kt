/*
 * Each test starts from the inspiration tab and walks screen to screen by building the next
 * activity from the intent the previous one started. The first follows the default prompt through
 * polishing and ChooseStyle2Activity to generating. The second shows that a two-word prompt stays
 * on polishing. The third swaps the app config so polishing leads to ChooseStyleActivity, gallery
 * and merge, and restores that config afterwards.
 */
package com.example.aiart.inspiration

import android.view.View
import android.widget.EditText
import android.widget.TextSwitcher
import android.widget.TextView
import com.example.aiart.R
import com.ai.lib.network.server.response_model.ConfigInfo
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.inspiration.ChooseStyle2Activity
import com.example.aiart.ui.inspiration.ChooseStyleActivity
import com.example.aiart.ui.inspiration.InspirationGalleryActivity
import com.example.aiart.ui.inspiration.InspirationMergeActivity
import com.google.gson.Gson
import com.example.aiart.ui.inspiration.PromptPolishingActivity
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.visibleTexts
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Get inspiration, the first page of the inspiration tab: it rotates sample prompts from the
 * server, its button goes on to prompt polishing, polishing's next step to choosing a style, and
 * the style screen's next step to the generating screen.
 */
@RunWith(RobolectricTestRunner::class)
class GetInspirationTest {

    @Test
    fun samplePromptsRotateAndTheButtonOpensPromptPolishing() {
        val main = mainOnSecondTab(inspiration = true)
        val switcher = main.findViewById<TextSwitcher>(R.id.v_random_inspirations_bg)
        // Reads the switcher's current child on every call, because the switcher swaps which
        // TextView is current.
        val shown = { (switcher.currentView as TextView).text.toString() }
        val first = shown()
        // The first text may still be blank, so the wait needs a non-blank text that differs from
        // it, meaning at least one rotation.
        assertTrue(settleUntil { shown().isNotBlank() && shown() != first })
        main.findViewById<View>(R.id.tv_random_inspirations).performClick()
        val polishing = Robolectric.buildActivity(PromptPolishingActivity::class.java, opened(main, PromptPolishingActivity::class.java)).setup().get()
        // The untouched prompt is used, and it is expected to pass polishing's word check.
        polishing.findViewById<View>(R.id.tv_next).performClick()
        val toStyles = opened(polishing, ChooseStyle2Activity::class.java)
        assertNotNull(toStyles?.getStringExtra("promptText"))
        val styles = Robolectric.buildActivity(ChooseStyle2Activity::class.java, toStyles).setup().get()
        styles.findViewById<View>(R.id.tv_next).performClick()
        assertNotNull(opened(styles, GeneratingActivity::class.java))
    }

    @Test
    fun polishingKeepsATooShortPromptAndSaysHowManyWordsAreMissing() {
        val main = mainOnSecondTab(inspiration = true)
        main.findViewById<View>(R.id.tv_random_inspirations).performClick()
        val polishing = Robolectric.buildActivity(PromptPolishingActivity::class.java, opened(main, PromptPolishingActivity::class.java)).setup().get()
        polishing.findViewById<EditText>(R.id.etInputPrompt).setText("a cat")
        polishing.findViewById<View>(R.id.tv_next).performClick()
        // "a cat" has 2 words, so with a range ending at 5 the expected number is 5 + 1 - 2 = 4.
        val missing = polishing.wordCountRange.last + 1 - 2
        assertTrue(settleUntil { visibleTexts(polishing.window.decorView).contains(polishing.getString(R.string.more_words_required, missing)) })
        // A null next started activity means the too-short prompt opened nothing.
        assertNull(shadowOf(polishing).nextStartedActivity)
    }

    @Test
    fun withVectorSearchAStyleOpensItsGalleryWhosePictureIsMergedAndGenerated() {
        val main = mainOnSecondTab(inspiration = true)
        // The condition is never true, so this settles for the full 2 seconds and lets startup
        // work run before the config is replaced.
        settleUntil(2_000) { false }
        val before = AppGlobal.getConfigInfo()
        // Only this flag is set; with it false, polishing's next step opens ChooseStyleActivity
        // rather than ChooseStyle2Activity.
        AppGlobal.setConfigInfo(Gson().fromJson("""{"noVectorSearchInDiscover":false}""", ConfigInfo::class.java))
        try {
            main.findViewById<View>(R.id.tv_random_inspirations).performClick()
            val polishing = Robolectric.buildActivity(PromptPolishingActivity::class.java, opened(main, PromptPolishingActivity::class.java)).setup().get()
            polishing.findViewById<View>(R.id.tv_next).performClick()
            val styles = Robolectric.buildActivity(ChooseStyleActivity::class.java, opened(polishing, ChooseStyleActivity::class.java)).setup().get()
            assertTrue(settleUntil { styles.mDataList.size > 1 })
            // An unspecified measure and a 1080x1920 layout create the holders that position 1
            // needs.
            styles.binding.recycler.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
            // Position 1 is the second style, which is why the list must hold more than one.
            styles.binding.recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            val gallery = Robolectric.buildActivity(InspirationGalleryActivity::class.java, opened(styles, InspirationGalleryActivity::class.java)).setup().get()
            val pictures = gallery.binding.recycler
            assertTrue(settleUntil { (pictures.adapter?.itemCount ?: 0) > 0 })
            pictures.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
            pictures.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val merge = Robolectric.buildActivity(InspirationMergeActivity::class.java, opened(gallery, InspirationMergeActivity::class.java)).setup().get()
            merge.binding.tvCreate.performClick()
            assertNotNull(opened(merge, GeneratingActivity::class.java))
        } finally {
            // The earlier config is put back even when an assertion fails, so later tests in the
            // process see the original value.
            AppGlobal.setConfigInfo(before)
        }
    }
}
