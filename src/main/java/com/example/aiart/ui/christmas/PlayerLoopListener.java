/*
 * Singleton completion listener with no state, so one instance can serve any number of players.
 */
package com.example.aiart.ui.christmas;

import android.media.MediaPlayer;

public final class PlayerLoopListener implements MediaPlayer.OnCompletionListener {
    public static final PlayerLoopListener INSTANCE = new PlayerLoopListener();

    // loop playback
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Calling start in the completed state plays again from the beginning.
        mediaPlayer.start();
    }
}
