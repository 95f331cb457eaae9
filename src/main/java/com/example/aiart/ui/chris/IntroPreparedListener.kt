/*
 * Once the activity's MediaPlayer is prepared, it makes playback loop and hides the binding's
 * iconImage view.
 */
package com.example.aiart.ui.chris

import android.media.MediaPlayer
import android.view.View

class IntroPreparedListener(
    val activity: ChristmasIntroActivity,
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.isLooping = true
        activity.binding.iconImage.visibility = View.INVISIBLE
    }
}
