package com.example.aiart.ui.christmas

import androidx.lifecycle.Observer

/**
 * Passes every LiveData value on to the wrapped callback; kind tells which screen created it.
 */
class LiveDataObserver(
    private val callback: (Any?) -> Unit,
    private val kind: Int,
) : Observer<Any?> {
    /**
     * Every kind, including unknown ones, forwards the value unchanged.
     */
    override fun onChanged(value: Any?) {
        when(kind){
            0->callback.invoke(value)
            1->callback.invoke(value)
            2->callback.invoke(value)
            3->callback.invoke(value)
            4->callback.invoke(value)
            5->callback.invoke(value)
            6->callback.invoke(value)
            else->callback.invoke(value)
        }
    }
}
