package com.example.aiart.ui.homepage

import android.media.MediaPlayer
import android.widget.VideoView

/**
 * Starts a video category's preview once it is prepared and keeps it looping.
 */
class VideoPreparedListener2(private val videoView: VideoView) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        // Looping is set on the prepared player so the preview restarts by itself at its end.
        mp.isLooping = true
        videoView.start()
    }
}
