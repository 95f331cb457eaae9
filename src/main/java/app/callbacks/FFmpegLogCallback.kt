/*
 * Forwards each ffmpeg log message to the AppLogs debug logger with an "ffmpeg logs: " prefix, and
 * hands float logging straight to LogHelper with the same arguments.
 */
package app.callbacks

import com.arthenica.ffmpegkit.Log
import com.arthenica.ffmpegkit.LogCallback
import logging.LogHelper
import media.sharevideo.AppLogs

object FFmpegLogCallback : LogCallback {
    override fun apply(log: Log) {
        AppLogs.logger.d(String.format("ffmpeg logs: %s", log.message))
    }

    /** The crop screens' scale logging, which shares this holder. */
    fun appendFloatAndLog(message: StringBuilder, value: Float, tag: String) =
        LogHelper.appendFloatAndLog(message, value, tag)
}
