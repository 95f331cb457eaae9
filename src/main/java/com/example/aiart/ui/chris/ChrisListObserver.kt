/*
 * Passes each LiveData value to a handler chosen by branch. For branches 0 to 7, handler is called
 * as a one-argument function with the value. For any other branch, handler is a
 * CreateArtworkFromTextActivity and the value is a list of text generation styles that refreshes
 * its style list.
 */
package com.example.aiart.ui.chris

import androidx.lifecycle.Observer
import com.example.aiart.ui.home.CreateArtworkFromTextActivity

/**
 * These casts are unchecked, so a handler or value of the wrong type throws only when a value
 * arrives.
 */
@Suppress("UNCHECKED_CAST")
class ChrisListObserver(val handler:Any, val branch:Int) : Observer<Any?> {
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
                val styleList = value as ArrayList<TextGenerationStyleType>
                activity.setupStyleList(styleList)
                val adapter = activity.styleAdapter
                // On the first delivery the recycler is built from the list. After that, the list
                // is swapped into the existing adapter. In either case notifyDataSetChanged then
                // redraws it.
                if (adapter == null) {
                    activity.initStyleRecycler(styleList)
                } else {
                    adapter.styleList = styleList
                }
                activity.styleAdapter?.notifyDataSetChanged()
            }
        }
    }
}
