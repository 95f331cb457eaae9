package app.video.trim

import com.arthenica.ffmpegkit.b_2
import com.arthenica.ffmpegkit.c_2
import com.arthenica.ffmpegkit.h_2
import com.example.loglib.AILog

/**
 * Handles callbacks for the FFmpeg trim session and passes the result to [TrimCallback].
 */
class TrimResultCallback(
    val trimCallBack: TrimCallback,
    val outputFile: String
) : c_2 {
    override fun b(session: b_2) {
        val logMessage = "ffmpeg process exited with state ${session.j} " +
            "and rc ${session.k}.${session.l}"
        AILog.tag("VideoTrimmer").i(logMessage)
        // Runs after logging, so the exit line is recorded even if onTrimResult throws; outputFile
        // is passed whatever session.k holds.
        trimCallBack.onTrimResult(h_2.a(session.k), outputFile)
    }
}
