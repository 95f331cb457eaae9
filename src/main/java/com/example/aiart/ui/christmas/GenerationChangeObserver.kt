/*
 * Forwards each observed value, null included, to the callback; all branches make the same call,
 * whatever actionType is.
 */
package com.example.aiart.ui.christmas

import androidx.lifecycle.Observer

class GenerationChangeObserver(private val callback: (Any?) -> Unit, private val actionType: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (actionType) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            2 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
