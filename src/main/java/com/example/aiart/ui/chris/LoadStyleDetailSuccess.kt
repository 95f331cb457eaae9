/*
 * Copies the returned templates into a new ArrayList and posts it to styleDetails; an empty reply
 * posts an empty list.
 */
package com.example.aiart.ui.chris

import com.ai.lib.network.server.response_model.StyleDetailItemBean

internal class LoadStyleDetailSuccess(private val viewModel: ChristmasPayVM) : (List<StyleDetailItemBean>) -> Unit {

    override fun invoke(it: List<StyleDetailItemBean>) {
        val list = ArrayList<StyleDetailItemBean>()
        list.addAll(it)
        viewModel.styleDetails.postValue(list)
    }
}
