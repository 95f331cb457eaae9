/*
 * Starts playback on the stored player as soon as preparation finishes.
 */
package com.example.aiart.ui.inspiration

import android.media.MediaPlayer

class FragmentPreparedListener(val player: MediaPlayer) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer?) {
        player.start()
    }
}
