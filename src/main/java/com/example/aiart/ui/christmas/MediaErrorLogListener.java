/*
 * Singleton MediaPlayer error listener that logs the what and extra codes under the
 * logGenerateResult tag.
 */
package com.example.aiart.ui.christmas;

import android.media.MediaPlayer;

import com.example.loglib.AILog;

public final class MediaErrorLogListener implements MediaPlayer.OnErrorListener {
    public static final MediaErrorLogListener INSTANCE = new MediaErrorLogListener();

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        AILog.tag("logGenerateResult").i("logShare onError what:" + what + " extra:" + extra);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
