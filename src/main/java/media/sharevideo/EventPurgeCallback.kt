/*
 * Serves two roles. As a cursor mapper it counts stored events older than startTime per transport
 * and then deletes them. As an FFmpeg completion callback it notifies a share-video listener and
 * records a t2i success or failure event. callbackTarget is cast to CompositeState or to the
 * listener depending on which apply runs, so a mismatched target throws ClassCastException.
 */
package media.sharevideo

import analytics.EventTracker
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback
import com.arthenica.ffmpegkit.ReturnCode
import eventcount.transportIDSummarizer
import eventstore.CompositeState

class EventPurgeCallback(private val callbackTarget: Any, private val startTime: Long) : FFmpegSessionCompleteCallback, CompositeState.CursorMapper<Any, Any> {

    // Counts the events older than the timestamp per transport, then deletes them
    override fun apply(database: Any): Any = (database as SQLiteDatabase).run {
        (callbackTarget as CompositeState).let {
            val parameter = arrayOf(startTime.toString())
            // Counting runs before the delete because the rows are gone afterwards, and both
            // statements share one argument array so they use the same cutoff.
            CompositeState.runCursorQuery(rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", parameter), transportIDSummarizer(it))
            delete("events", "timestamp_ms < ?", parameter)
        }
    }

    override fun apply(session: FFmpegSession) {
        val listener = callbackTarget as AppLogs.OnShareVideoListener
        val state = session.state
        val returnCode = session.returnCode
        // CALLED WHEN SESSION IS EXECUTED
        AppLogs.logger.d(String.format("ffmpeg process exited with state %s and rc %s.%s", state, returnCode, session.failStackTrace))
        if (ReturnCode.isSuccess(returnCode)) {
            listener.onSuccess()
            // costTime is valid only if startTime came from uptimeMillis, e.g. started 1000,
            // finished 4500, giving 3500.
            EventTracker.trackAddEventRecord("SharePgVidCreateSucc", "type" to "t2i",
                    "costTime" to (SystemClock.uptimeMillis() - startTime))
        } else {
            listener.onFailure()
            EventTracker.trackAddEventRecord("SharePgVidCreateFailed", "type" to "t2i")
        }
    }
}
