/*
 * Forwards each observed value straight to callback; every tag value, including ones outside 0 and
 * 1, takes the same path, so tag changes nothing.
 */
package com.example.aiart.ui.chris

import androidx.lifecycle.Observer

class CallbackObserver(
    val callback: (kotlin.Any?) -> Unit,
    val tag: kotlin.Int
) : Observer<kotlin.Any?> {

    override fun onChanged(value: kotlin.Any?) {
        when (tag) {
            0 -> {
                callback.invoke(value)
            }
            1 -> {
                callback.invoke(value)
            }
            else -> {
                callback.invoke(value)
            }
        }
    }
}
