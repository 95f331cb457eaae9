/*
 * Singleton MediaPlayer prepared listener that only logs under the logGenerateResult tag; it does
 * not start playback itself.
 */
package com.example.aiart.ui.christmas;

import android.media.MediaPlayer;

import com.example.loglib.AILog;

public final class MediaPreparedLogListener implements MediaPlayer.OnPreparedListener {
    public static final MediaPreparedLogListener INSTANCE = new MediaPreparedLogListener();

    @Override
    public final void onPrepared(MediaPlayer player) {
        AILog.tag("logGenerateResult").i("logShare onPrepared");
    }
}
