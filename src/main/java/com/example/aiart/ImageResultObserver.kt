/*
 * Adapts an androidx Observer to a BooleanCallback: each value delivered to onChanged is passed
 * unchanged to callback.
 */
package com.example.aiart

import androidx.lifecycle.Observer
import callback.BooleanCallback

class ImageResultObserver<T>(val callback: BooleanCallback, val type: Int) : Observer<T> {
    override fun onChanged(t: T) {
        // Each branch, including else, makes the same call with t, so the type value never changes
        // what happens here.
        when(type){
            0 -> {
                this@ImageResultObserver.callback.invoke(t)
            }
            1 -> {
                this@ImageResultObserver.callback.invoke(t)
            }
            2 -> {
                this@ImageResultObserver.callback.invoke(t)
            }
            3 -> {
                this@ImageResultObserver.callback.invoke(t)
            }
            4 -> {
                this@ImageResultObserver.callback.invoke(t)
            }
            else -> {
                this@ImageResultObserver.callback.invoke(t)
            }

        }
    }
}
