/*
 * Adapts a function into an Observer, passing each changed value straight through.
 */
package com.example.aiart.ui.guide

import androidx.lifecycle.Observer

class FunctionObserver(
    private val function: (Any?) -> Unit,
    val index: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        function(value)
    }
}
