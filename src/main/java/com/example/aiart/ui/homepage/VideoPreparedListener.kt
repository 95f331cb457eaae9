/*
 * Once a MediaPlayer is prepared, turns on looping and installs a render-start info listener
 * chosen by kind. Kind 0 uses VideoInfoListener, which clears the SeaAllVideoActivity cover on the
 * first frame. Any other kind uses VideoRenderStartListener with an AiToolsViewHolder.
 */
package com.example.aiart.ui.homepage

import android.media.MediaPlayer
import com.example.aiart.ui.tools.AiToolsViewHolder
import com.example.aiart.ui.tools.VideoRenderStartListener

class VideoPreparedListener(
    private val target: Any,
    private val kind: Int
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        when (kind) {
            0 -> {
                val activity = target as SeaAllVideoActivity
                mp.isLooping = true
                // The info listener is attached only after preparation, so it observes the first
                // rendered frame of the looping playback.
                mp.setOnInfoListener(VideoInfoListener(activity))
            }
            else -> {
                val toolsHolder = target as AiToolsViewHolder
                mp.isLooping = true
                mp.setOnInfoListener(VideoRenderStartListener(toolsHolder))
            }
        }
    }
}
