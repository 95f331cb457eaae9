package trim

import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback
import com.arthenica.ffmpegkit.ReturnCode
import com.example.loglib.AILog

/**
 * Ends an ffmpeg trim session: logs the exit and tells trimCallBack whether it succeeded, with the
 * output file.
 */
class TrimResultCallback(val trimCallBack: TrimCallback, val outputFile: String) : FFmpegSessionCompleteCallback {
    override fun apply(session: FFmpegSession) {
        AILog.tag("VideoTrimmer").i("ffmpeg process exited with state ${session.state} and rc ${session.returnCode}.${session.failStackTrace}")
        trimCallBack.onTrimResult(ReturnCode.isSuccess(session.returnCode), outputFile)
    }
}
