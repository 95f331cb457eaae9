/*
 * Forwards every value a LiveData emits, null included, to a BooleanCallback. Every branch, else
 * included, makes the same call, so the value reaches the callback the same way for any type.
 */
package com.example.aiart.links

import androidx.lifecycle.Observer
import yc.BooleanCallback

class ChangeCallbackObserver(
    val callback: BooleanCallback,
    val type: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            2 -> callback.invoke(value)
            3 -> callback.invoke(value)
            4 -> callback.invoke(value)
            5 -> callback.invoke(value)
            6 -> callback.invoke(value)
            7 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
