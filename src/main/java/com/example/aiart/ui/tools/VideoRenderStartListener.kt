/*
 * Clears the video view's background once the MediaPlayer reports that video rendering has
 * started. It returns true for every info event, marking each one as handled.
 */
package com.example.aiart.ui.tools

import android.media.MediaPlayer

class VideoRenderStartListener(private val holder: AiToolsViewHolder) :
    MediaPlayer.OnInfoListener {
    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            holder.binding.videoView.setBackground(null)
        }
        return true
    }
}
