package com.example.aiart.plays

import android.content.Intent
import com.ai.lib.network.server.response_model.ModeItemBean
import com.example.aiart.generate.loggedIn
import com.example.aiart.idleUntil
import com.example.aiart.ui.makepicturesmode.GirlFriendGenerateActivity
import com.example.aiart.ui.sub.activity.ArtSubActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Issue 8, jobs 3 and 4: the feature play's generate button; a premium item for an unpaid user goes to the paywall. */
@RunWith(RobolectricTestRunner::class)
class FeaturePlayGateTest {

    @Test
    fun premiumFeaturePlayForAnUnpaidUserOpensThePaywall() {
        loggedIn()
        val item = Gson().fromJson("""{"code":"girlfriend","name":"AI Girlfriend","iconCode":"GIR_FRIEND","showType":1,"userLevel":1,"featureTag":1}""", ModeItemBean::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), GirlFriendGenerateActivity::class.java).putExtra("data", item)
        val activity = Robolectric.buildActivity(GirlFriendGenerateActivity::class.java, intent).setup().get()
        activity.binding.tvStartMakePictures.performClick()
        var started: Intent? = null
        idleUntil { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(ArtSubActivity::class.java.name, started!!.component?.className)
    }
}
