package video.preload

import android.media.MediaPlayer
import android.util.Log

class VideoPreparedLogger(private val owner: VideoPreloader) :
    MediaPlayer.OnPreparedListener {
    /**
     * Called when the media file is ready for playback.
     *
     * @param mp the MediaPlayer that is ready for playback
     */
    override fun onPrepared(mp: MediaPlayer) {
        // Logs only; unlike the texture player's listener, it never starts playback.
        Log.d(owner.logTag, "onPrepared finish")
    }
}
