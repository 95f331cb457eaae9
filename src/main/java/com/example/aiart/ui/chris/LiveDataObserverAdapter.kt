/*
 * Observer that hands each LiveData value, null included, to callback unchanged.
 */
package com.example.aiart.ui.chris

import androidx.lifecycle.Observer

/**
 * 通用观察者：把 LiveData 的值转交给 callback，switch 区分不同的使用位置。
 */
class LiveDataObserverAdapter(
    private val callback: (Any?) -> Unit,
    private val switch: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Every branch, the else included, makes the same call, so switch has no effect on what
        // happens: any Int, such as 3 or -1, just invokes callback with the value.
        when (switch) {
            0 -> {
                callback.invoke(value)
            }
            1 -> {
                callback.invoke(value)
            }
            2 -> {
                callback.invoke(value)
            }
            3 -> {
                callback.invoke(value)
            }
            4 -> {
                callback.invoke(value)
            }
            5 -> {
                callback.invoke(value)
            }
            6 -> {
                callback.invoke(value)
            }
            7 -> {
                callback.invoke(value)
            }
            8 -> {
                callback.invoke(value)
            }
            else -> {
                callback.invoke(value)
            }
        }
    }
}
