/*
 * Opens the one-time pay page with the code christmas, as the intro opens it, and waits for the
 * buy row and price. It then taps buy with no purchase made. The check counts the server's hits on
 * the deliver endpoint before and after the tap, and looks at which activity the page started
 * next.
 */
package com.example.aiart.events

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.example.aiart.R
import com.example.aiart.TestServer
import com.example.aiart.idleUntil
import com.example.aiart.ui.chris.ChrisOnePayActivity
import com.example.aiart.ui.chris.ChristmasMakingPicActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Christmas pack's pay page, opened as the intro opens it: the price shows, and unpaid nothing is made. */
@RunWith(RobolectricTestRunner::class)
class ChristmasPayTest {

    @Test
    fun unpaidThePackShowsItsPriceAndIsNeverGenerated() {
        val server = TestServer.server
        val intent = Intent(RuntimeEnvironment.getApplication(), ChrisOnePayActivity::class.java).putExtra("code", "christmas")
        val pay = Robolectric.buildActivity(ChrisOnePayActivity::class.java, intent).setup().get()
        val buy = pay.findViewById<View>(R.id.llContinue)
        val price = pay.findViewById<TextView>(R.id.tvTryNow)
        // The price text can be filled in after setup, so this waits until the buy row is visible
        // and the text contains 9.99.
        assertTrue(idleUntil { buy.visibility == View.VISIBLE && price.text.contains("9.99") })
        // Deliver calls so far in the run; after the tap the count must be the same.
        val delivers = server.hits("/aiart/oncepay/deliver")
        buy.performClick()
        // Runs the looper a full second with a condition that never holds, giving anything the tap
        // started time to reach delivery or open the next screen.
        idleUntil(1000) { false }
        val next = shadowOf(pay).nextStartedActivity
        assertNotEquals(ChristmasMakingPicActivity::class.java.name, next?.component?.className)
        assertEquals(delivers, server.hits("/aiart/oncepay/deliver"))
    }
}
