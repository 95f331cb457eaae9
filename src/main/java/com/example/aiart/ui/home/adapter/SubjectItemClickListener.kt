/*
 * Forwards a word tap to onWordClick with the adapter's current weight, but only when the delete
 * button's tag, which must be a Boolean, is true.
 */
package com.example.aiart.ui.home.adapter

import android.view.View

class SubjectItemClickListener(
    private val viewHolder: PromptWordsAdapter.WordViewHolder,
    private val adapter: PromptWordsAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        v.let {
            if (viewHolder.deleteButton.tag as Boolean) {
                viewHolder.word?.let { w ->
                    viewHolder.onWordClick(w, it, true, adapter.weight)

                }
            }
        }
    }
}
