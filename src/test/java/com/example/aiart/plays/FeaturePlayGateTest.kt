/*
 * Each test opens the girlfriend play directly with a home item whose userLevel is set, presses
 * generate, and checks where the click leads. userLevel 1 should open the paywall, userLevel 0 the
 * generating screen, and AdDialogFragment should show once the ad popup switch is on.
 * clickGenerate holds the shared steps, and beforeClick is the hook for changing global config
 * before the click.
 */
package com.example.aiart.plays

import android.content.Intent
import app.click.AdDialogFragment
import com.ai.lib.network.server.response_model.ConfigInfo
import com.ai.lib.network.server.response_model.ModeItemBean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.clearFastClickGuard
import com.example.aiart.generate.loggedIn
import com.example.aiart.idleUntil
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.makepicturesmode.GirlFriendGenerateActivity
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The feature play's generate button and the gates in front of it for an unpaid user. */
@RunWith(RobolectricTestRunner::class)
class FeaturePlayGateTest {

    /** [beforeClick] runs on the open screen, after the server's answers to its start have landed. */
    private fun clickGenerate(userLevel: Int, beforeClick: () -> Unit = {}): GirlFriendGenerateActivity {
        loggedIn()
        // userLevel and featureTag reach the screen through Gson, inside the item passed as the
        // "data" extra.
        val item = Gson().fromJson("""{"code":"girlfriend","name":"AI Girlfriend","iconCode":"GIR_FRIEND","showType":1,"userLevel":$userLevel,"featureTag":1}""", ModeItemBean::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), GirlFriendGenerateActivity::class.java).putExtra("data", item)
        val activity = Robolectric.buildActivity(GirlFriendGenerateActivity::class.java, intent).setup().get()
        beforeClick()
        clearFastClickGuard()
        activity.binding.tvStartMakePictures.performClick()
        return activity
    }

    @Test
    fun premiumFeaturePlayForAnUnpaidUserOpensThePaywall() {
        val activity = clickGenerate(1)
        var started: Intent? = null
        // Polls the screen's started activities until one appears. The first one must be the
        // paywall.
        idleUntil { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(ArtSubActivity::class.java.name, started!!.component?.className)
    }

    @Test
    fun freeFeaturePlayWithAdsOffGenerates() {
        val activity = clickGenerate(0)
        var started: Intent? = null
        assertTrue(idleUntil { started = shadowOf(activity).nextStartedActivity; started != null })
        assertEquals(GeneratingActivity::class.java.name, started!!.component?.className)
    }

    @Test
    fun freeFeaturePlayWithAdsOnAsksToWatchAnAdOrSubscribe() {
        // Saved here and restored in finally, so the config set below does not stay in AppGlobal
        // after this test, even if the wait fails.
        val before = AppGlobal.getConfigInfo()
        try {
            val activity = clickGenerate(0) {
                // A config holding only the ad popup switch replaces the whole config. It is set
                // after the screen's start-up answers, so those answers cannot overwrite it.
                AppGlobal.setConfigInfo(Gson().fromJson("""{"generatePopupConfig":{"adPopupSwitch":true}}""", ConfigInfo::class.java))
            }
            assertTrue(idleUntil { activity.supportFragmentManager.fragments.any { it is AdDialogFragment } })
        } finally {
            AppGlobal.setConfigInfo(before)
        }
    }
}
