/*
 * Taps on a subject row's word count show or hide that row's word list. Each tap also swaps the
 * arrow icon and stores the new state in isOpen, so a later bind restores it.
 */
package com.example.aiart.ui.home.adapter

import android.view.View
import com.ai.lib.network.server.response_model.PromptBuilderSubjectChild
import com.example.aiart.DrawableIds

class CollapseClickListener(
    private val holder: SubjectAdapter.SubjectViewHolder,
    private val subjectChild: PromptBuilderSubjectChild
    ) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The current visibility decides the branch, not isOpen.
        if (holder.innerContainer.visibility == View.VISIBLE) {
            holder.innerContainer.visibility = View.GONE
            holder.setArrowDrawable(DrawableIds.collapse_up)
            subjectChild.isOpen = false
        } else {
            holder.innerContainer.visibility = View.VISIBLE
            holder.setArrowDrawable(DrawableIds.collapse_down)
            subjectChild.isOpen = true
        }
    }
}
