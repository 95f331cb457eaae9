/*
 * Adapts a lambda into a LiveData Observer of any value type. Every branch of the type switch,
 * including else, passes the emitted value unchanged to the handler.
 */
package com.example.aiart.ui.generate

import androidx.lifecycle.Observer

class SectionResultObserver(
    private val handler: (Any?) -> Unit,
    private val type: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (type) {
            0 -> {
                handler.invoke(t)
            }

            1 -> {
                handler.invoke(t)
            }

            2 -> {
                handler.invoke(t)
            }

            else -> {
                handler.invoke(t)
            }
        }
    }
}
