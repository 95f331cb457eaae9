/*
 * Success callback for the prompt search: a null hits value becomes an empty list, the full list
 * is stored in searchList, and a new list holding the first results is posted to searchPrompts.
 */
package com.example.aiart.ui.inspiration.generate

import com.ai.lib.network.server.response_model.SearchPromptBean
import com.ai.lib.network.server.response_model.SearchPromptResp

private class GetSearchPromptsOnSuccess(private val viewModel: PromptV2ViewModel) : (SearchPromptResp) -> Unit {
    override fun invoke(it: SearchPromptResp) {
        val hits: List<SearchPromptBean> = it.hits ?: ArrayList()
        viewModel.searchList = hits
        val temp = ArrayList<SearchPromptBean>().apply {
            // coerceAtMost keeps subList in range: 2 hits post 2 items, 10 hits post 4.
            addAll(hits.subList(0, hits.size.coerceAtMost(4)))
        }
        viewModel.searchPrompts.postValue(temp)
    }
}
