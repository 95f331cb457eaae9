package com.example.aiart.ui.video

import android.media.MediaPlayer
import android.view.View

/** At the end of the video the trim preview rewinds to the selection's start and shows play. */
class VideoCompletionListener(private val activity: VideoTrimActivity) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        // The seek goes to the selection's start, cut to Int milliseconds for seekTo.
        activity.binding.videoView.seekTo(activity.leftProgressPos.toInt())
        activity.stopProgressAnimation()
        activity.updatePlayIcon(false)
        activity.binding.positionIcon.visibility = View.GONE
    }
}
