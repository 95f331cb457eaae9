/*
 * Clears one chosen prompt word from the view model's selections when its remove action fires,
 * then shows loading and redraws the list.
 */
package com.example.aiart.ui.home.adapter

import analytics.EventTracker
import android.view.View
import com.ai.lib.network.server.response_model.PromptBuilderChooseItem

class SubjectChildRemoveLambda(
    private val holder: PromptBuildChildAdapter.SubjectChildViewHolder,
    private val adapter: PromptBuildChildAdapter
) : Function2<PromptBuilderChooseItem, View, Unit> {

    override fun invoke(promptBuilderSubjectChild: PromptBuilderChooseItem, view: View) {
        val dataMap =  holder.viewModel?.chooseWordsMap?.value
        val dataList = dataMap?.get(promptBuilderSubjectChild.parentCode)
        if (!dataList.isNullOrEmpty()) {
            for (promptBuilderChooseItem in dataList) {
                // Only the first item whose code matches is reset, to an empty word and the
                // default weight 1.0.
                if (promptBuilderChooseItem.code == promptBuilderSubjectChild.code) {
                    promptBuilderChooseItem.wordsName=""
                    promptBuilderChooseItem.weight = 1.0f
                    break
                }
            }
        }
        // The event, the loading flag and the refresh all happen even when no matching list or
        // item was found, and viewModel must be non-null here.
        EventTracker.logEvent("PromptBldrPgFavDelStyl")
        holder.viewModel!!.loading.postValue(true)
        adapter.notifyDataSetChanged()
    }
}
