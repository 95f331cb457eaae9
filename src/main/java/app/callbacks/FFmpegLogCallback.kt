package app.callbacks

import com.arthenica.ffmpegkit.d_2
import com.arthenica.ffmpegkit.e_2
import media.sharevideo.AppLogs

object FFmpegLogCallback : e_2 {
    override fun a(log: d_2) {
        // Only the log's text field is forwarded to the app logger.
        AppLogs.logger.d(String.format("ffmpeg logs: %s", log.c))
    }
}
