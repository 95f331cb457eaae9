/*
 * Passes every observed value, null included, straight to the callback; each branch makes the same
 * call, so actionType does not change the behavior.
 */
package com.example.aiart.ui.christmas

import androidx.lifecycle.Observer

class GalleryChangeObserver(private val callback: (Any?) -> Unit, private val actionType: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (actionType) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            2 -> callback.invoke(value)
            3 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
