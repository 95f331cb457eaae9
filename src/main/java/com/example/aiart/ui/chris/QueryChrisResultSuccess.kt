/*
 * Handles a successful progress query by sorting the returned state into three cases, each
 * updating different view model fields.
 */
package com.example.aiart.ui.chris

import analytics.AnalyticsTracker
import android.util.Log
import com.ai.lib.model.ChristmasGenerateState
import com.ai.lib.network.server.response_model.ChrisInfoBean
import com.example.loglib.AILog

internal class QueryChrisResultSuccess(private val viewModel: ChrisInfoViewModel) :
    (ChrisInfoBean) -> Unit {
    override fun invoke(it: ChrisInfoBean) {
        Log.i(viewModel.tag, "queryGenerationResultProgress success state:" + it.state)
        // Success and creating states both publish the bean, but only success clears firstLoad.
        if (it.state == ChristmasGenerateState.SUCCESS.value
            || it.state == ChristmasGenerateState.CREATING.value
        ) {
            viewModel.chrisInfo.value = it
            if (it.state == ChristmasGenerateState.SUCCESS.value) {
                viewModel.firstLoad = false
            }
        } else if (it.state == ChristmasGenerateState.Failed.value) {
            // A failed state publishes the bean and sets loadingState to true.
            viewModel.chrisInfo.value = it
            viewModel.loadingState.value = true
            AILog.tag(viewModel.tag)
                .i("queryGenerationResultProgress  failed state:3 failReason:" + it.state)

        }else{
            // Any other state sets firstLoad to true and leaves chrisInfo unchanged.
            viewModel.firstLoad=true
        }

        // This event is tracked for every response, whatever its state.
        AnalyticsTracker.trackEvent("AIProfileGenereateReqSucc")
    }
}
