/*
 * Row click listener that asks its PromptBuildChildAdapter holder to open the children dialog for
 * the bound subject item.
 */
package com.example.aiart.ui.home.adapter

import android.view.View
import com.ai.lib.network.server.response_model.PromptBuilderSubjectChild

class SubjectChildClickListener(
    val holder: PromptBuildChildAdapter.SubjectChildViewHolder,
    val item: PromptBuilderSubjectChild
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.showChildrenDialog(item)
    }
}
