/*
 * LiveData observer that passes every value, including null, straight to callback. Every kind
 * branch makes the same call, so the kind given at construction has no effect on behaviour.
 */
package com.example.aiart.ui.homepage

import androidx.lifecycle.Observer

/**
 * Observer that forwards each observed value to [callback].
 */
class CallbackObserver(
    private val callback: (Any?) -> Unit,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // All seven branches, kinds 0 to 5 and else, are identical.
        when (kind) {
            0 -> {
                callback(value)
            }
            1 -> {
                callback(value)
            }
            2 -> {
                callback(value)
            }
            3 -> {
                callback(value)
            }
            4 -> {
                callback(value)
            }
            5 -> {
                callback(value)
            }
            else -> {
                callback(value)
            }
        }
    }
}
