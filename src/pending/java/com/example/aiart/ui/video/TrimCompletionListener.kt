/*
 * When playback finishes, seeks the trim activity's video back to leftProgressPos, truncated to
 * Int, and calls updatePlayIcon(false).
 */
package com.example.aiart.ui.video

import android.media.MediaPlayer

class TrimCompletionListener(
    val trimActivity: VideoTrimActivity
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        val binding = trimActivity.binding
        binding.video.seekTo(trimActivity.leftProgressPos.toInt())
        trimActivity.updatePlayIcon(false)
    }
}
