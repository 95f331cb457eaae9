/*
 * Forwards every value an androidx Observer receives to the given BooleanCallback, so a callback
 * can be registered where an Observer is expected.
 */
package com.example.aiart

import androidx.lifecycle.Observer
import callback.BooleanCallback

class ObserverForwarder<T>(val callback: BooleanCallback, val type: Int) : Observer<T> {
    override fun onChanged(t: T) {
        // All five branches invoke callback with t, so any type value gives the same result.
        when(type){
            0 -> {
                this@ObserverForwarder.callback.invoke(t)
            }
            1 -> {
                this@ObserverForwarder.callback.invoke(t)
            }
            2 -> {
                this@ObserverForwarder.callback.invoke(t)
            }
            3 -> {
                this@ObserverForwarder.callback.invoke(t)
            }
            else -> {
                this@ObserverForwarder.callback.invoke(t)
            }

        }
    }
}
