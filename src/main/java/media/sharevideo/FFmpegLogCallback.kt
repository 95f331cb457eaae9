/*
 * Forwards each FFmpeg log message to the debug logger. As a cursor mapper it returns the next
 * row's first column as a Long, or null when no row remains.
 */
package media.sharevideo

import android.database.Cursor
import com.arthenica.ffmpegkit.Log
import com.arthenica.ffmpegkit.LogCallback
import eventstore.CompositeState

class FFmpegLogCallback : LogCallback, CompositeState.CursorMapper<Any, Any?> {
    companion object {
        val LOG_CALLBACK = FFmpegLogCallback()
        val CURSOR_MAPPER = FFmpegLogCallback()
    }

    override fun apply(logMessage: Log) {
        AppLogs.logger.d(String.format("ffmpeg logs: %s", logMessage.message))
    }

    override fun apply(cursor: Any): Any? = (cursor as Cursor).run {
        if (!moveToNext()) null else getLong(0)
    }
}
