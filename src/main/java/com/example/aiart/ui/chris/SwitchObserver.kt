/*
 * Observer whose id decides what a LiveData change does. Ids 0 to 7 pass the value to target as a
 * function. Any other id treats target as MainActivity and runs the subscription-success steps,
 * ignoring the value.
 */
package com.example.aiart.ui.chris

import analytics.EventTracker
import androidx.lifecycle.Observer
import com.ai.lib.eventbus.SubSuccessEvent
import com.ai.lib.utils.AppGlobal
import com.example.aiart.MainActivity
import eventbus.EventHub

class SwitchObserver(
    private val target: Any?,
    private val id: Int
) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (id) {
            // For ids 0 to 7, target must be a one-argument function, or the cast throws
            // ClassCastException.
            0 -> {
                (target as (Any?) -> Unit).invoke(value)
            }
            1 -> {
                (target as (Any?) -> Unit).invoke(value)
            }
            2 -> {
                (target as (Any?) -> Unit).invoke(value)
            }
            3 -> {
                (target as (Any?) -> Unit).invoke(value)
            }
            4 -> {
                (target as (Any?) -> Unit).invoke(value)
            }
            5 -> {
                (target as (Any?) -> Unit).invoke(value)
            }
            6 -> {
                (target as (Any?) -> Unit).invoke(value)
            }
            7 -> {
                (target as (Any?) -> Unit).invoke(value)
            }
            else -> {
                val activity = target as MainActivity
                // Subscription is marked, the user property set and SubSuccessEvent posted, all
                // before the purchase event is tracked.
                AppGlobal.markSubscribed()
                EventTracker.setUserProperty("userType", "premium")
                EventHub.getDefault().post(SubSuccessEvent(""))
                EventTracker.track(if (activity.lastChanceDialogShown) "LastChancePopupOrdSucc" else "LimitedOfferOrdSucc")
            }
        }
    }
}
