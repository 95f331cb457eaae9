package com.example.aiart.ui.inspiration

import android.media.MediaPlayer

class MediaInfoListener(val fragment: GetInspirationFragment) : MediaPlayer.OnInfoListener {
    // Logs the info and leaves it unhandled.
    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        // Returning false means the info is only logged; playback is not affected.
        fragment.logger.d("onInfo: what: $what, extra: $extra")
        return false
    }

}
