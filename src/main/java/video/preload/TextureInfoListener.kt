package video.preload

import android.media.MediaPlayer
import android.util.Log
import com.example.aiart.comm.view.video.TextureViewPlayer

/**
 * 텍스처를 이용하여 플레이어 사용시 onInfo에 대한 이벤트 함수로 무슨 로그가 발생했는지 로그를 통해서 확인 할 수 있습니다
 */
class TextureInfoListener (private val view: TextureViewPlayer) :
    MediaPlayer.OnInfoListener {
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
        // Every info code is logged at debug level, including frequent buffering ones.
        Log.d(view.logTag, "onInfo: what: $what, extra: $extra")
        // Nothing is acted on; buffering start and end show or hide no indicator here.
        return false
    }
}
