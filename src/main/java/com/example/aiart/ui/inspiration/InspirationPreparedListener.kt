/*
 * Starts the stored player once it is prepared, ignoring the callback's player argument.
 */
package com.example.aiart.ui.inspiration

import android.media.MediaPlayer

class InspirationPreparedListener(val player: MediaPlayer) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) {
        player.start()
    }

}
