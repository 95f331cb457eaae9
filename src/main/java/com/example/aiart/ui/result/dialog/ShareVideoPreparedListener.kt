/*
 * Logs the event and sets the share fragment's isVideo to true once the MediaPlayer reports it is
 * prepared.
 */
package com.example.aiart.ui.result.dialog

import android.media.MediaPlayer
import com.example.loglib.AILog

class ShareVideoPreparedListener(private val fragment: ShareImgToVideoDialogFragment) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer?) {
        AILog.tag("logGenerateResult").i("logShare onPrepared")
        fragment.isVideo = true
    }

}
