package media.sharevideo

import analytics.EventTracker
import com.example.loglib.AILog
import com.example.loglib.Logger

/**
 * Logging for the share videos: the ffmpeg runs' log lines and the events of their outcome.
 */
object AppLogs {

    /**
     * One shared logger; every share-video line goes under the ShareVideo tag.
     */
    val logger: Logger = AILog.tag("ShareVideo").build()

    fun logEvent(name: String, vararg params: Pair<String, Any?>) = EventTracker.logEvent(name, *params)

    /**
     * Told whether a share video was made.
     */
    interface OnShareVideoListener {
        fun onSuccess()

        // Implementers need only onSuccess and onFailed; onFailure forwards to onFailed.
        fun onFailed()

        /** The ffmpeg completion callbacks report a failure by this name. */
        fun onFailure() = onFailed()
    }
}
