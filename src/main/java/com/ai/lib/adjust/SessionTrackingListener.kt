/*
 * Logs session tracking failures reported by the Adjust SDK; the failure data may be null.
 */
package com.ai.lib.adjust

import com.adjust.sdk.AdjustSessionFailure
import com.adjust.sdk.OnSessionTrackingFailedListener
import com.example.loglib.AILog

class SessionTrackingListener : OnSessionTrackingFailedListener {
    companion object {
        /**
         * A shared instance; the constructor stays public, so other instances can still be
         * created.
         */
        val instance = SessionTrackingListener()
    }

    override fun onFinishedSessionTrackingFailed(sessionFailureResponseData : AdjustSessionFailure?) {
        AILog.tag("logAdjust").i("attributiontest error data: $sessionFailureResponseData")
    }
}
