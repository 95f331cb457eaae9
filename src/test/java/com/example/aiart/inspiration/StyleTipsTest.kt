/*
 * Builds CreateArtworkFromTextActivity and waits until its second style has tips and a bound
 * holder. It then taps that tile and checks that the popup shows exactly those tips. Advancing the
 * main looper's clock by 3 s runs the work posted for that span, so the test can check the popup
 * has closed without waiting in real time.
 */
package com.example.aiart.inspiration

import android.os.Looper
import android.widget.TextView
import com.example.aiart.TestServer
import com.example.aiart.freshProcess
import com.example.aiart.tap
import com.example.aiart.ui.home.CreateArtworkFromTextActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The create screen's style row: a picked style with tips shows them by its tile for 3 s. */
@RunWith(RobolectricTestRunner::class)
class StyleTipsTest {

    @Test
    fun pickingAStyleWithTipsShowsThemForThreeSeconds() {
        TestServer.server
        freshProcess()
        val create = Robolectric.buildActivity(CreateArtworkFromTextActivity::class.java).setup().get()
        val styles = create.binding!!.rvStyleList
        // The data and the bound holder are both needed, since the tap goes to the holder's view.
        assertTrue(settleUntil { create.styleAdapter?.styleList?.getOrNull(1)?.tips?.isNotEmpty() == true && styles.findViewHolderForAdapterPosition(1) != null })
        tap(styles.findViewHolderForAdapterPosition(1)!!.itemView)
        assertTrue(settleUntil { create.popupWindow?.isShowing == true })
        assertEquals(create.styleAdapter!!.styleList[1].tips, (create.popupWindow!!.contentView as TextView).text.toString())
        // Advances the looper's clock by 3 s, running tasks posted for that span without any real
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(create.popupWindow!!.isShowing)
    }
}
