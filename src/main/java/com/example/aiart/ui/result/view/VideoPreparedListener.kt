/*
 * Runs once the VideoView is prepared. It stores the MediaPlayer on the view, then either starts
 * at once or first seeks to the saved position and leaves the start to VideoSeekCompleteListener.
 */
package com.example.aiart.ui.result.view

import android.media.MediaPlayer
import android.os.Build
import android.util.Log

class VideoPreparedListener(private val view:VideoResultView):MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        Log.d(view.logTag, "setOnPreparedListener")
        view.mMediaPlayer = mp
        if (view.mLastVideoIndex > 0) {
            // The overload that takes a long and a seek mode needs API 26; here it is used only
            // above O.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                mp.seekTo(
                    view.mLastVideoIndex,
                    MediaPlayer.SEEK_CLOSEST
                )
            } else {
                mp.seekTo(view.mLastVideoIndex.toInt())
            }
            mp.setOnSeekCompleteListener(VideoSeekCompleteListener(view))
        } else {
            mp.start()
        }
    }
}
