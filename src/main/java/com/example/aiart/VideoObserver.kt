/*
 * Hands each value observed through an androidx Observer to a BooleanCallback unchanged.
 */
package com.example.aiart

import androidx.lifecycle.Observer
import callback.BooleanCallback

class VideoObserver<T>(val callback: BooleanCallback, val type: Int) : Observer<T> {
    override fun onChanged(t: T) {
        // The nine branches, 0 to 7 and else, all make the identical callback.invoke(t) call, so
        // type selects nothing different and every value, null included, reaches callback once per
        // onChanged.
        when(type){
            0 -> {
                this@VideoObserver.callback.invoke(t)
            }
            1 -> {
                this@VideoObserver.callback.invoke(t)
            }
            2 -> {
                this@VideoObserver.callback.invoke(t)
            }
            3 -> {
                this@VideoObserver.callback.invoke(t)
            }
            4 -> {
                this@VideoObserver.callback.invoke(t)
            }
            5 -> {
                this@VideoObserver.callback.invoke(t)
            }
            6-> {
                this@VideoObserver.callback.invoke(t)
            }
            7 -> {
                this@VideoObserver.callback.invoke(t)
            }
            else -> {
                this@VideoObserver.callback.invoke(t)
            }

        }
    }
}
