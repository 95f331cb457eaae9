/*
 * Stores the server's remaining post count in remainPostTimes after logging it. Since this is a
 * plain field and not LiveData, readers must check it themselves.
 */
package com.example.aiart.ui.chris

import com.ai.lib.network.server.response_model.ChrisRemainPostBean
import com.example.loglib.AILog

internal class RemainChrisUnitsSuccess(private val viewModel: ChristmasPayVM) : (ChrisRemainPostBean) -> Unit {

    override fun invoke(it: ChrisRemainPostBean) {
        AILog.tag(viewModel.logTag3).i("remainChrisUnits success count = ${it.remainPostPurchaseTimes}")
        viewModel.remainPostTimes = it.remainPostPurchaseTimes
    }
}
