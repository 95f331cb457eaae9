/*
 * Passes each value an androidx Observer receives straight to a BooleanCallback; the type argument
 * is kept as a property alongside the callback.
 */
package com.example.aiart

import androidx.lifecycle.Observer
import callback.BooleanCallback

class PageObserver<T>(val callback: BooleanCallback, val type: Int) : Observer<T> {
    override fun onChanged(t: T) {
        // Types 0 through 6 and any other value all reach the same callback.invoke(t), so type is
        // carried but never alters delivery.
        when(type){
            0 -> {
                this@PageObserver.callback.invoke(t)
            }
            1 -> {
                this@PageObserver.callback.invoke(t)
            }
            2 -> {
                this@PageObserver.callback.invoke(t)
            }
            3 -> {
                this@PageObserver.callback.invoke(t)
            }
            4 -> {
                this@PageObserver.callback.invoke(t)
            }
            5 -> {
                this@PageObserver.callback.invoke(t)
            }
            6-> {
                this@PageObserver.callback.invoke(t)
            }
            else -> {
                this@PageObserver.callback.invoke(t)
            }

        }
    }
}
