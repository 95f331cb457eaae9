/*
 * Wraps a function as a LiveData Observer that receives every value.
 */
package com.example.aiart.ui.result

import androidx.lifecycle.Observer

class LambdaObserver<T>(val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        callback.invoke(t)
    }
}
