/*
 * Hands each MediaPlayer error's what and extra to activity.logger.e and returns false, leaving
 * the error unhandled so the player goes on to call its completion listener.
 */
package com.example.aiart.ui.inspiration

import android.media.MediaPlayer

internal class PlayerErrorListener(
    private val activity: GetInspirationActivity,
) : MediaPlayer.OnErrorListener {
    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        activity.logger.e(
            "onError what = "
                    + what
                    + ", extra = "
                    + extra
        )
        return false
    }
}
