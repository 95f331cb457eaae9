/*
 * Toggles the chosen word of a subject's inner list and reports the new choice and its weight
 * upward through the holder's onClick.
 */
package com.example.aiart.ui.home.adapter

import android.view.View
import com.ai.lib.network.server.response_model.PromptBuilderSubjectChild

class SubjectChildSelectLambda(
    private val holder: SubjectAdapter.SubjectViewHolder,
    private val child: PromptBuilderSubjectChild
) : Function4<String, View, Boolean, Float, Unit> {
    override fun invoke(wordsName: String, view: View, isSelect: Boolean, weight: Float) {
        // Tapping the already chosen "red" with isSelect true clears it to an empty string, and
        // any other tap makes the tapped word the choice.
        if (wordsName == holder.innerAdapter?.chooseWords && isSelect) {
            holder.innerAdapter?.chooseWords = ""
        } else {
            holder.innerAdapter?.chooseWords = wordsName
        }
        holder.updateTitle(child)
        holder.innerAdapter?.notifyDataSetChanged()
        holder.onClick.invoke(child, holder.innerAdapter?.chooseWords ?: "", weight)
    }
}
