/*
 * Observer whose target is either a BooleanCallback or a MoreFragment, chosen by type. Types 0 to
 * 7 cast target to BooleanCallback and pass each value straight to it; every other type treats
 * target as MoreFragment and refreshes its subscription state when the value is true.
 */
package com.example.aiart

import android.util.Log
import androidx.lifecycle.Observer
import com.example.aiart.ui.more.MoreFragment
import callback.BooleanCallback

/**
 * Log tag used only by the MoreFragment branch.
 */
private const val TAG = "MoreFragment"

class SwitchObserver<T>(val target : Any, val type: Int) : Observer<T> {
    override fun onChanged(t: T) {
        when(type){
            0 -> (target as BooleanCallback).apply {
                this@apply.invoke(t)
            }
            1 -> (target as BooleanCallback).apply {
                this@apply.invoke(t)
            }
            2-> (target as BooleanCallback).apply {
                this@apply.invoke(t)
            }
            3 -> (target as BooleanCallback).apply {
                this@apply.invoke(t)
            }
            4 -> (target as BooleanCallback).apply {
                this@apply.invoke(t)
            }
            5 -> (target as BooleanCallback).apply {
                this@apply.invoke(t)
            }
            6-> (target as BooleanCallback).apply {
                this@apply.invoke(t)
            }
            7 -> (target as BooleanCallback).apply {
                this@apply.invoke(t)
            }
            else -> {
                (target as MoreFragment).apply {
                    Log.d(TAG,"mDeliverSuccess $t")
                    // as? Boolean turns a non-Boolean value into null, so null, false or any other
                    // type only logs and skips the update.
                    if (t as? Boolean == true) {
                        updateSubscriptionState()
                    }
                }
            }

        }
    }
}
