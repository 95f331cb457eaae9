/*
 * Opens the paywall from the More tab for a newly signed-in user and switches on the free-trial
 * toggle. It then reads each row that has a yearly title view into a title-to-price map. Opened
 * screens and purchases are cleared after each test.
 */
package com.example.aiart.sub

import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.example.aiart.R
import com.example.aiart.freshProcess
import com.example.aiart.idleUntil
import com.example.aiart.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The paywall's yearly (free-trial) and lifetime rows show the store's price in their price line. */
@RunWith(RobolectricTestRunner::class)
class PaywallPricesTest {
    @Before
    fun fresh() = freshProcess()

    @After
    fun forget() = forgetPurchases()

    @Test
    fun yearlyTrialAndLifetimeShowTheirPrices() {
        signedIn()
        val paywall = paywallFromMoreTab()
        tap(paywall.findViewById(R.id.sub_free_trial_toggle))
        val prices = mutableMapOf<String, String>()
        // Rescans the visible rows on each wait, since rows may bind after the toggle. The map is
        // keyed on the title, so a row seen on several passes is counted once.
        idleUntil {
            paywall.findViewById<RecyclerView>(R.id.sub_list_view).children.forEach { row ->
                row.findViewById<TextView>(R.id.tv_year_title)?.let { prices[it.text.toString()] = row.findViewById<TextView>(R.id.tv_year_price).text.toString() }
            }
            // Two rows carry the title view, Yearly and Lifetime, so two keys end the wait.
            prices.size == 2
        }
        assertEquals(mapOf("Yearly" to "3-day free trial, then $9.99/year", "Lifetime" to "$9.99 for lifetime"), prices)
    }
}
