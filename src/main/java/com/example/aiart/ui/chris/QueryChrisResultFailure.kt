package com.example.aiart.ui.chris

import analytics.AnalyticsTracker
import com.example.loglib.AILog

/**
 * Handles a failed result-progress query by logging the code and message as an error and sending
 * an AIProfileGenereateReqFailed analytics event.
 */
internal class QueryChrisResultFailure(private val viewModel: ChrisInfoViewModel) :
    (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        AILog.tag(viewModel.tag)
            .e("queryGenerationResultProgress code: $code, msg: $msg")
        AnalyticsTracker.trackEvent(
            "AIProfileGenereateReqFailed",
            Pair("ErrCode", "" + code)
        )
    }
}
