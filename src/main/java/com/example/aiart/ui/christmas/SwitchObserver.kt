package com.example.aiart.ui.christmas

import androidx.lifecycle.Observer

// Observer shared by several screens; every id forwards the new value to the callback.
class SwitchObserver(val callback: (Any?) -> Unit, val dispatchId: Int) :
    Observer<Any?> {
    /**
     * The id only selects a branch; every branch passes the value, null included, to the callback
     * unchanged.
     */
    override fun onChanged(it: Any?) {
        when (dispatchId) {
            0 -> callback.invoke(it)
            1 -> callback.invoke(it)
            2 -> callback.invoke(it)
            3 -> callback.invoke(it)
            4 -> callback.invoke(it)
            5 -> callback.invoke(it)
            6 -> callback.invoke(it)
            7 -> callback.invoke(it)
            else -> callback.invoke(it)
        }
    }
}
