package ffmpeg

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback
import com.arthenica.ffmpegkit.LogCallback
import com.arthenica.ffmpegkit.StatisticsCallback
import com.example.loglib.Logger
import media.sharevideo.AppLogs

/**
 * Runs ffmpeg commands for the share and album videos in the background; complete hears how the
 * session ended.
 */
object FFmpegExecutor {

    /**
     * A getter, so it always gives AppLogs.logger.
     */
    val logger: Logger get() = AppLogs.logger

    /** Told whether a video was made. */
    interface OnCompletedListener : AppLogs.OnShareVideoListener

    /**
     * Returns at once without waiting; complete hears the end, while log and statistics hear the
     * run as it goes.
     */
    @JvmStatic
    fun executeAsync(
        command: String,
        complete: FFmpegSessionCompleteCallback,
        log: LogCallback,
        statistics: StatisticsCallback
    ): FFmpegSession = FFmpegKit.executeAsync(command, complete, log, statistics)
}
