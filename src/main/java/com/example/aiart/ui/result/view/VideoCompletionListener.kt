/*
 * When the video ends, logs it and shows the replay button so the user can start it again.
 */
package com.example.aiart.ui.result.view

import android.media.MediaPlayer
import android.util.Log
import android.view.View

class VideoCompletionListener(private val view:VideoResultView):MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        Log.d(
            view.logTag,
            "video play finish "
        )
        view.mBinding.replayButton.visibility = View.VISIBLE
    }

}
