package com.example.aiart.sub

import androidx.fragment.app.FragmentActivity
import com.ai.lib.base.BaseApplication
import com.ai.lib.utils.AppGlobal
import com.example.aiart.idleUntil
import com.example.aiart.ui.sub.DiscordDialogFragment
import com.example.aiart.ui.sub.fragment.DiscordDismissEvent
import com.google.firebase.analytics.FirebaseAnalytics
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

/** Job 6: the Discord invitation the paywall shows on close: counted per day, and heard when dismissed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DiscordDialogTest {
    private var dismissed = 0

    @Subscribe
    fun onEvent(event: DiscordDismissEvent) {
        dismissed++
    }

    @Test
    fun paywallInvitationIsCountedAndDismissed() {
        AppGlobal.getSp().edit().clear().commit()
        EventBus.getDefault().register(this)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = DiscordDialogFragment().apply { arguments = android.os.Bundle().apply { putString("from", "fromSub") } }
        dialog.show(activity.supportFragmentManager, null)
        idleUntil { dialog.dialog?.isShowing == true }
        val now = Calendar.getInstance()
        val today = "${now.get(Calendar.YEAR)}/${now.get(Calendar.MONTH)}/${now.get(Calendar.DAY_OF_MONTH)}"
        assertEquals("$today=1", AppGlobal.getSp().getString("discordShowCountToday", ""))
        val events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.map { it.name }
        assertTrue("Sub_close_discordpopup" in events)
        dialog.dismiss()
        assertTrue(idleUntil { dismissed == 1 })
        EventBus.getDefault().unregister(this)
    }
}
