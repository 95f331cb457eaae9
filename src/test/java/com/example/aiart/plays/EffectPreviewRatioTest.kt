/*
 * Opens the effect-preview play the way the main screen does, by posting a home item on EventBus.
 * It then waits for the option's sample picture, picks the second ratio and starts generating. The
 * ratio id in the generating intent must be the one for the picked row's desc. The qualifiers give
 * a phone-sized screen.
 */
package com.example.aiart.plays

import android.content.Intent
import android.os.Looper
import com.ai.lib.model.AspectRatio
import com.ai.lib.model.HowToPlay
import com.ai.lib.network.server.response_model.ModeItemBean
import com.example.aiart.MainActivity
import com.example.aiart.TestServer
import com.example.aiart.freshProcess
import com.example.aiart.generate.loggedIn
import com.example.aiart.idleUntil
import com.example.aiart.tap
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.makepicturesmode.SimpleGenerateStyle1Activity
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** On the effect-preview play on a phone-sized screen, with its picture shown, a ratio picked from the list is the one sent. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class EffectPreviewRatioTest {

    @Test
    fun aPickedRatioIsSent() {
        loggedIn()
        freshProcess()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The single option's large sample image is served by the test server, and the screen's
        // picture waits for it.
        EventBus.getDefault().post(Gson().fromJson("""{"code":"tattoo_fx","name":"Tattoo FX","iconCode":"${HowToPlay.SIMPLE.code}","showType":1,
            "actualEffectPreview":1,"actualEffectInfo":{"options":[{"code":"arm","name":"Arm","sampleLargeImgUrl":"${TestServer.server.baseUrl()}img/arm_384x512.png"}]}}""", ModeItemBean::class.java))
        // Started intents are drained in order until the play's intent comes up. first throws if
        // none of them is the play.
        val intent = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == SimpleGenerateStyle1Activity::class.java.name }
        val play = Robolectric.buildActivity(SimpleGenerateStyle1Activity::class.java, intent).setup().get()
        val ratios = play.vb.ratioRy
        val frame = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }   // lets the screen lay out again
        // Each poll first advances the looper by one frame, so loading and layout keep going while
        // the test waits.
        assertTrue(idleUntil { frame(); play.vb.ivPicture.drawable != null })
        frame()
        tap(ratios.findViewHolderForAdapterPosition(0)!!.itemView)   // opens the list
        frame()
        // Read before the tap, so the expected desc does not depend on what the list does after a
        // pick.
        val picked = play.aspectRatioAdapter!!.items[1].desc
        tap(ratios.findViewHolderForAdapterPosition(1)!!.itemView)
        tap(play.vb.tvStartMakePictures)
        var started: Intent? = null
        assertTrue(idleUntil { started = generateSequence { shadowOf(play).nextStartedActivity }.firstOrNull { it.component?.className == GeneratingActivity::class.java.name }; started != null })
        // The default of -1 makes a missing extra fail the comparison.
        assertEquals(AspectRatio.getRatioId(picked), started!!.getIntExtra("aspectRatio", -1))
    }
}
