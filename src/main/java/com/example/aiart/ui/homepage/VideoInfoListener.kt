package com.example.aiart.ui.homepage

import android.media.MediaPlayer

class VideoInfoListener(
    private val activity: SeaAllVideoActivity
) : MediaPlayer.OnInfoListener {
    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // Drop the cover once the first video frame is rendered
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            activity.vb.cover.background = null
        }
        // Returning true marks every info event as handled.
        return true
    }
}
