/*
 * Checks the rewarded-ad gate on the template play's settings screen. watchAnAd turns the ad popup
 * on through a server config and starts MainActivity so it picks up that config. It then opens
 * PictureSettingActivity from MainActivity and taps start, which shows AdDialogFragment instead of
 * a new screen; tapping the dialog's watch button moves on. Rewards are counted as
 * FirebaseAnalytics VideoRewarded events, read before and after. The server setting and
 * AppGlobal's config are put back in finally, so later tests see the earlier state.
 */
package com.example.aiart.plays

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import app.click.AdDialogFragment
import com.ai.lib.network.server.response_model.ModeItemBean
import com.ai.lib.utils.AppGlobal
import com.example.aiart.MainActivity
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.freshProcess
import com.example.aiart.generate.loggedIn
import com.example.aiart.idleUntil
import com.example.aiart.tap
import com.example.aiart.ui.generate.GeneratingActivity
import com.example.aiart.ui.makepicturesmode.PictureSettingActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** With ads on, "Watch an ad" on the template play shows the rewarded ad the main screen loaded, then generates. */
@RunWith(RobolectricTestRunner::class)
class WatchAdTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The events are counted anew on every read, so the difference between two reads is the number
     * of rewards earned in between.
     */
    private val rewards get() = FirebaseAnalytics.getInstance(app).events.count { it.name == "VideoRewarded" }

    /** Taps "Watch an ad" on the play's settings and returns how many rewards were earned and the screen opened after. */
    private fun watchAnAd(): Pair<Int, String?> {
        loggedIn()
        freshProcess()
        // The config is captured after freshProcess, so finally restores the state this test
        // started from.
        val config = AppGlobal.getConfigInfo()
        // adPopupSwitch turns the popup on and adButtonText sets its label. finally clears this
        // key again by passing null.
        TestServer.server.setConfig("generatePopupConfig", mapOf("adPopupSwitch" to true, "adButtonText" to "Watch an ad"))
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The config reaches AppGlobal asynchronously. Waiting for showAd ensures the switch
            // is in place before the play opens.
            idleUntil { AppGlobal.getConfigInfo().showAd }
            val photo = File(app.cacheDir, "face.png").apply { outputStream().use { Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
            val item = Gson().fromJson("""{"code":"anime","name":"Anime","iconCode":"TEMPLATE","showType":1,"userLevel":0}""", ModeItemBean::class.java)
            // start is called on MainActivity, and the intent it starts (photo path plus item) is
            // taken on the next line to build the settings screen.
            PictureSettingActivity.start(main, photo.path, null, item, null)
            val play = Robolectric.buildActivity(PictureSettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            tap(play.findViewById(R.id.tv_startMakePictures))
            idleUntil { play.supportFragmentManager.fragments.any { it is AdDialogFragment } }
            // No screen may have started yet: the dialog must hold generation back until the ad is
            // watched.
            assertNull(shadowOf(play).nextStartedActivity)
            val before = rewards
            val dialog = play.supportFragmentManager.fragments.first { it is AdDialogFragment }
            tap(dialog.requireView().findViewById<View>(R.id.tv_watch))
            var next: Intent? = null
            idleUntil { next = shadowOf(play).nextStartedActivity; next != null }
            // Returns the reward count difference and the class name of the next screen, or null
            // if nothing started in time.
            return (rewards - before) to next?.component?.className
        } finally {
            TestServer.server.setConfig("generatePopupConfig", null)
            AppGlobal.setConfigInfo(config)
        }
    }

    @Test
    fun watchingEarnsTheAdsRewardThenGenerates() {
        // A completed ad adds one VideoRewarded event and then opens GeneratingActivity.
        assertEquals(1 to GeneratingActivity::class.java.name, watchAnAd())
    }

    @Test
    fun aFailedAdStillGeneratesWithoutAReward() {
        // z7.b_2.noFill is switched on for this test only and switched off again in finally, so
        // the flag cannot carry into other tests.
        z7.b_2.noFill(true)
        try {
            // With noFill on, the reward count stays unchanged, yet generation still opens.
            assertEquals(0 to GeneratingActivity::class.java.name, watchAnAd())
        } finally {
            z7.b_2.noFill(false)
        }
    }
}
