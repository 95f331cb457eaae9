package com.example.aiart.ui.history

import android.app.Activity
import android.view.View
import com.example.aiart.ui.video.VideoTrimActivity

/**
 * Delayed steps of two screens; kind picks the target type. 1: after the keyboard hid, the focused
 * field gives up its focus. 2: the trim preview watch, which rewinds and stops playback once it
 * passes the right edge of the selection and otherwise looks again shortly.
 */
class HistoryRunnable(val target: Any, val kind: Int) : Runnable {
    /**
     * Kind 1 must target an Activity and any other kind a VideoTrimActivity, or the cast fails at
     * run time.
     */
    override fun run() {
        when (kind) {
            1 -> (target as Activity).currentFocus?.clearFocus()
            else -> (target as VideoTrimActivity).apply {
                val player = binding.videoView
                // At or past the right edge of the selection the preview ends: it goes back to the
                // left edge, pauses, and stops the progress animation and marker.
                if (player.currentPosition >= rightProgressPos) {
                    player.seekTo(leftProgressPos.toInt())
                    player.pause()
                    stopProgressAnimation()
                    updatePlayIcon(false)
                    binding.positionIcon.visibility = View.GONE
                } else if (player.isPlaying) {
                    // It checks again every 100 ms only while playing, so a paused player ends the
                    // watch until it is posted again.
                    mainHandler.postDelayed(this@HistoryRunnable, 100L)
                }
            }
        }
    }
}
