package com.example.aiart.ui.result.dialog

import android.media.MediaPlayer
import com.example.loglib.AILog

/**
 * A share preview that cannot play is only logged; returning true keeps the system's error
 * dialog away, the share buttons still work on the file.
 */
object VideoPlaybackErrorListener : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        AILog.tag("logGenerateResult").i("logShare play error what:$what extra:$extra")
        return true
    }
}
