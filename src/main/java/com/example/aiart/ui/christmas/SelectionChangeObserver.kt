/*
 * Hands each observed value, null included, to the callback; both numbered branches and else make
 * the same call.
 */
package com.example.aiart.ui.christmas

import androidx.lifecycle.Observer

class SelectionChangeObserver(private val callback: (Any?) -> Unit, private val actionType: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (actionType) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
