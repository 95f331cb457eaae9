/*
 * Passes each LiveData value to a handler chosen by branch. For branches 0 to 7, handler is
 * invoked as a function of the value. For any other branch, handler is a
 * CreateArtworkFromTextActivity whose aspect ratio is set from the value. On that path the value
 * must be a non-null String, because the cast throws on null or on any other type. A handler of
 * the wrong type fails with ClassCastException only when a value is delivered.
 */
package com.example.aiart.ui.chris

import androidx.lifecycle.Observer
import com.example.aiart.ui.home.CreateArtworkFromTextActivity

@Suppress("UNCHECKED_CAST")
class ChrisLiveDataObserver2(val handler:Any, val branch:Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(branch) {
            0 -> {
                (this.handler as (Any?) -> Unit).invoke(value)
            }
            1 -> {
                (this.handler as (Any?) -> Unit).invoke(value)
            }

            2 -> {
                (this.handler as (Any?) -> Unit).invoke(value)
            }

            3 -> {
                (this.handler as (Any?) -> Unit).invoke(value)
            }

            4 -> {
                (this.handler as (Any?) -> Unit).invoke(value)
            }

            5 -> {
                (this.handler as (Any?) -> Unit).invoke(value)
            }

            6 -> {
                (this.handler as (Any?) -> Unit).invoke(value)
            }

            7 -> {
                (this.handler as (Any?) -> Unit).invoke(value)
            }

            else -> {
                val activity = this.handler as CreateArtworkFromTextActivity
                activity.updateAspectRatio(value as String)
            }
        }
    }
}
