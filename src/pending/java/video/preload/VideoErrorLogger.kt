package video.preload

import android.media.MediaPlayer
import android.util.Log

/**
 * Logs only; the error is left unhandled, so playback reaches completion as documented below.
 */
class VideoErrorLogger(private val owner: VideoPreloader) : MediaPlayer.OnErrorListener {
    /**
     * Called to indicate an error.
     *
     * @param mp      the MediaPlayer the error pertains to
     * @param what    the type of error that has occurred:
     *
     *  * [MediaPlayer.MEDIA_ERROR_UNKNOWN]
     *  * [MediaPlayer.MEDIA_ERROR_SERVER_DIED]
     *
     * @param extra an extra code, specific to the error. Typically
     * implementation dependent.
     * @return True if the method handled the error, false if it didn't.
     * Returning false, or not having an OnErrorListener at all, will
     * cause the OnCompletionListener to be called.
     */
    override fun onError(
        mp: MediaPlayer,
        what: Int,
        extra: Int
    ): Boolean {
        // Codes are logged raw; what and extra are not mapped to names.
        Log.d(owner.logTag, "onError: what: $what, extra: $extra")
        return false
    }
}
