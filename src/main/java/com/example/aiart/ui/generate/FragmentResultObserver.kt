/*
 * Wraps a lambda as a LiveData Observer of any value type. The type switch has five branches (0 to
 * 3 and else), and each one passes the emitted value unchanged to the handler.
 */
package com.example.aiart.ui.generate

import androidx.lifecycle.Observer

class FragmentResultObserver(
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

            3 -> {
                handler.invoke(t)
            }

            else -> {
                handler.invoke(t)
            }
        }
    }
}
