package video.preload

import android.media.MediaPlayer
import android.util.Log

/**
 * Logs info and warnings under the preloader's tag without acting on them.
 */
class VideoInfoLogger(private val owner: VideoPreloader) : MediaPlayer.OnInfoListener {
    /**
     * Called to indicate an info or a warning.
     *
     * @param mp      the MediaPlayer the info pertains to.
     * @param what    the type of info or warning.
     *
     *  * [MediaPlayer.MEDIA_INFO_UNKNOWN],
     *  * MEDIA_INFO_VIDEO_TRACK_LAGGING,
     *  * [MediaPlayer.MEDIA_INFO_BUFFERING_START],
     *  * [MediaPlayer.MEDIA_INFO_BUFFERING_END],
     *  * [MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START],
     *  * [MediaPlayer.MEDIA_INFO_NOT_SEEKABLE],
     *  * [MediaPlayer.MEDIA_INFO_METADATA_UPDATE],
     *  * [MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE],
     *  * [MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT]
     *
     *
     * @param extra an extra code, specific to the info. Typically
     * implementation dependent.
     * @return True if the method handled the info, false if it didn't.
     * Returning false, or not having an OnErrorListener at all, will
     * cause the info to be discarded.
     */
    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // Raw codes only; compare them against MediaPlayer constants when reading logs.
        Log.d(owner.logTag, "onInfo: what: $what, extra: $extra")
        // No info code changes preload state; buffering and rendering start are only logged.
        return false
    }
}
