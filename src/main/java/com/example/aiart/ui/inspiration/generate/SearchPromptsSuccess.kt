/*
 * Search success callback: posts the response hits to searchPrompts, turning null hits into an
 * empty list.
 */
package com.example.aiart.ui.inspiration.generate

import com.ai.lib.network.server.response_model.SearchPromptResp

internal class SearchPromptsSuccess(
    private val vm: GenerateV2Vm
) : (SearchPromptResp) -> Unit {
    override fun invoke(resp: SearchPromptResp) {
        vm.searchPrompts.postValue(resp.hits ?: arrayListOf())
    }
}
