/*
 * Forwards every observed value, null included, to the callback; the five numbered branches and
 * else all make the same call, so actionType has no effect.
 */
package com.example.aiart.ui.christmas

import androidx.lifecycle.Observer

class StyleChangeObserver(private val callback: (Any?) -> Unit, private val actionType: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (actionType) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            2 -> callback.invoke(value)
            3 -> callback.invoke(value)
            4 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
