package com.example.aiart.ui.result.dialog

import android.media.MediaPlayer

/**
 * The share preview plays in a loop: at its end it starts again.
 */
object VideoCompletionListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        mp?.start()
    }
}
