/*
 * Logs MediaPlayer errors with their what and extra codes. Returning true marks the error as
 * handled, so the completion listener is not called.
 */
package com.example.aiart.ui.result.view

import android.media.MediaPlayer
import android.util.Log

class VideoErrorListener(private val view:VideoResultView):MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        Log.d(
            view.logTag,
            "play error what:$what , extra:$extra"
        )
        return true
    }
}
