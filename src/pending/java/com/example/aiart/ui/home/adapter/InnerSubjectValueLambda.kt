/*
 * Reacts to a weight change for one subject. It shows the value, stores it on the adapter and
 * redraws, then writes the adapter's chosen words and weight into the view model's chooseWordsMap,
 * keyed by the subject's parent code and matched by its code. The map and its lists are changed in
 * place, and no new value is set on chooseWordsMap.
 */
package com.example.aiart.ui.home.adapter

import com.ai.lib.network.server.response_model.PromptBuilderChooseItem

class InnerSubjectValueLambda(
    private val holder: PromptWordsAdapter.WordViewHolder,
    private val adapter: PromptWordsAdapter
) : Function1<Float, Unit> {
    override fun invoke(value: Float) {
        // A value of 0.5f shows as "0.5".
        holder.valueView.text = value.toString()
        adapter.weight = value
        adapter.notifyDataSetChanged()
        val viewModel = adapter.viewModel
        if (viewModel != null) {
            val dataMap = viewModel.chooseWordsMap.value
            val dataList = dataMap?.get(adapter.getSubjectChild().parentCode)
            // When there is no list under the parent code yet, a new one-item list is stored, but
            // only if the map itself is non-null.
            if (dataList == null) {
                val parentCode = adapter.getSubjectChild().parentCode
                if (parentCode != null) {
                    val dataArrayList = arrayListOf<PromptBuilderChooseItem>()
                    val promptBuilderChooseItem = PromptBuilderChooseItem().apply {
                        this.code = adapter.getSubjectChild().code
                        this.wordsName = adapter.chooseWords
                        this.parentCode = adapter.getSubjectChild().parentCode
                        this.weight = adapter.weight
                    }
                    dataArrayList.add(promptBuilderChooseItem)
                    viewModel.chooseWordsMap.value?.put(parentCode, dataArrayList)
                }
            } else {
                var isHave = false
                // The loop has no break, so every item with a matching code is updated.
                for (promptBuilderChooseItem in dataList) {
                    if (promptBuilderChooseItem.code == adapter.getSubjectChild().code) {
                        isHave = true
                        promptBuilderChooseItem.wordsName = adapter.chooseWords
                        promptBuilderChooseItem.weight = adapter.weight
                    }
                }
                // When no item matches, the choice is appended to the existing list.
                if (!isHave) {
                    val promptBuilderChooseItem = PromptBuilderChooseItem().apply {
                        this.code = adapter.getSubjectChild().code
                        this.wordsName = adapter.chooseWords
                        this.parentCode = adapter.getSubjectChild().parentCode
                        this.weight = adapter.weight
                    }
                    dataList.add(promptBuilderChooseItem)
                }
            }
        }
    }
}
