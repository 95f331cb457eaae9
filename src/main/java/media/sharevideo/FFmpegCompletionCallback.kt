/*
 * Reports the end of one FFmpeg session. It logs state, return code and failure trace, then calls
 * onSuccess or onFailure on the listener. It records either a success event carrying elapsed
 * uptime since startTime or a failure event, both tagged i2i.
 */
package media.sharevideo

import analytics.EventTracker
import android.os.SystemClock
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback
import com.arthenica.ffmpegkit.ReturnCode

class FFmpegCompletionCallback(
    private val onCompletedListener: AppLogs.OnShareVideoListener, private val startTime: Long
) : FFmpegSessionCompleteCallback {
    override fun apply(session: FFmpegSession) {
        val state = session.state
        val returnCode = session.returnCode
        // CALLED WHEN SESSION IS EXECUTED
        AppLogs.logger.d(String.format("ffmpeg process exited with state %s and rc %s.%s", state, returnCode, session.failStackTrace))
        // Anything ReturnCode does not report as success, cancellation included, takes the failure
        // branch.
        if (ReturnCode.isSuccess(returnCode)) {
            onCompletedListener.onSuccess()
            EventTracker.trackAddEventRecord("SharePgVidCreateSucc", "type" to "i2i",
                    "costTime" to (SystemClock.uptimeMillis() - startTime))
        } else {
            onCompletedListener.onFailure()
            EventTracker.trackAddEventRecord("SharePgVidCreateFailed", "type" to "i2i")
        }
    }
}
