/*
 * Hands each MediaPlayer info code and extra to activity.logger.e and returns false, reporting the
 * info as not handled.
 */
package com.example.aiart.ui.inspiration

import android.media.MediaPlayer

internal class PlayerInfoListener(
    private val activity: GetInspirationActivity,
) : MediaPlayer.OnInfoListener {
    override fun onInfo(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        activity.logger.e("onInfo what = " + what + ", extra = " + extra)
        return false
    }
}
