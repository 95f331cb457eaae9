/*
 * Success callback for recommendations: the full list is stored in recommendList, and a new list
 * with at most the first four entries is posted to recommendPrompts, so 3 entries post 3 and 9
 * post 4.
 */
package com.example.aiart.ui.inspiration.generate

import com.ai.lib.network.server.response_model.RecommendPromptBean

private class LoadRecommendDataOnSuccess(private val viewModel: PromptV2ViewModel) : (List<RecommendPromptBean>) -> Unit {
    override fun invoke(it: List<RecommendPromptBean>) {
        viewModel.recommendList = it
        val temp = ArrayList<RecommendPromptBean>().apply {
            addAll(it.subList(0, it.size.coerceAtMost(4)))
        }
        viewModel.recommendPrompts.postValue(temp)
    }
}
