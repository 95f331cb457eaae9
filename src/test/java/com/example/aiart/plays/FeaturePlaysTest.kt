/*
 * Covers two plays reached from MainActivity. The test posts a home item on EventBus, takes the
 * intent the main screen starts for it, and builds that play from the intent. The effect-preview
 * play must send its sameGenPrompt and the picked option's code. The girlfriend play must send the
 * code of every feature shown as picked. Both tests end by reading the GeneratingActivity intent.
 */
package com.example.aiart.plays

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ai.lib.model.HowToPlay
import com.ai.lib.network.server.response_model.ModeItemBean
import com.example.aiart.MainActivity
import com.example.aiart.freshProcess
import com.example.aiart.generate.loggedIn
import com.example.aiart.idleUntil
import com.example.aiart.tap
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.makepicturesmode.FeaturePicGenerateActivity
import com.example.aiart.ui.makepicturesmode.SimpleGenerateStyle1Activity
import com.example.aiart.visibleTexts
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The effect-preview prompt play and the DIY girlfriend play, from the main screen's item event to the generating screen. */
@RunWith(RobolectricTestRunner::class)
class FeaturePlaysTest {

    /** Posts the home item as the feed does and returns the screen the main screen opens for it, built from that intent. */
    private fun <T : Activity> openFromMain(itemJson: String, screen: Class<T>): T {
        loggedIn()
        freshProcess()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        EventBus.getDefault().post(Gson().fromJson(itemJson, ModeItemBean::class.java))
        // Started intents are taken in order until one targets the given screen. first throws if
        // the main screen started none.
        val intent = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == screen.name }
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * Returns the first TextView, depth-first, whose text equals the given text. It does not walk
     * up to a clickable parent, so callers pick the parent when they need a tap target.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    private fun generatingStartedBy(activity: Activity): Intent? {
        var started: Intent? = null
        // The wait's result is not asserted, so a null return is left to the caller.
        idleUntil { started = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == GeneratingActivity::class.java.name }; started != null }
        return started
    }

    @Test
    fun effectPreviewPlayGeneratesWithThePickedOption() {
        val play = openFromMain("""{"code":"tattoo_fx","name":"Tattoo FX","iconCode":"${HowToPlay.SIMPLE.code}","showType":1,"actualEffectPreview":1,"sameGenPrompt":"a koi tattoo",
            "actualEffectInfo":{"choseTips":"Where?","options":[{"code":"arm","name":"Arm"},{"code":"back","name":"Back"}]}}""", SimpleGenerateStyle1Activity::class.java)
        // Child 1 is the second option, "back", of the two options in the item.
        tap(play.vb.bodyPiecesContainerLl.getChildAt(1))
        tap(play.vb.tvStartMakePictures)
        val started = generatingStartedBy(play)!!
        assertEquals("a koi tattoo", started.getStringExtra("prompt"))
        assertEquals("back", started.getStringExtra("effectOptionCode"))
    }

    @Test
    fun girlfriendPlayGeneratesWithThePickedFeatures() {
        val play = openFromMain("""{"code":"diy_gf","name":"DIY Girlfriend","iconCode":"${HowToPlay.GIR_FRIEND.code}","showType":1}""", FeaturePicGenerateActivity::class.java)
        assertTrue(idleUntil { "Hair 2" in visibleTexts(play.binding.featureView.viewPager) })
        // The parent of the text is tapped, not the text itself.
        tap(play.binding.featureView.viewPager.find("Hair 2")!!.parent as View)
        // Hair 1 shows without any tap from the test, so the tap adds Hair 2 to it. The codes
        // follow the same order, hair_0 then hair_1.
        assertEquals(listOf("Hair 1", "Hair 2"), visibleTexts(play.binding.flowLayout))
        tap(play.binding.tvStartMakePictures)
        val started = generatingStartedBy(play)!!
        assertEquals(listOf("hair_0", "hair_1"), started.getStringArrayListExtra("featureCodes"))
    }
}
