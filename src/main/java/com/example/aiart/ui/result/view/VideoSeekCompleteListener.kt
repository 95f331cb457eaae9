/*
 * Starts the VideoView after the seek made on prepare finishes, so playback begins at the saved
 * position.
 */
package com.example.aiart.ui.result.view

import android.media.MediaPlayer
import android.util.Log

class VideoSeekCompleteListener(private val view:VideoResultView):MediaPlayer.OnSeekCompleteListener {
    override fun onSeekComplete(mp: MediaPlayer?) {
        Log.d(view.logTag, "OnSeekCompleteListener")
        view.mBinding.videoView.start()
    }
}
