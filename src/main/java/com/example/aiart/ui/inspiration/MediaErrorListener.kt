/*
 * Returning false from onError makes MediaPlayer call its completion listener afterwards, if one
 * is set.
 */
package com.example.aiart.ui.inspiration

import android.media.MediaPlayer

class MediaErrorListener(val fragment: GetInspirationFragment) : MediaPlayer.OnErrorListener {
    // Logs the error and leaves it unhandled.
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        fragment.logger.d("onError: what: $what, extra: $extra")
        return false
    }

}
