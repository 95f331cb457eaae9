package video.preload

import android.media.MediaPlayer
import android.util.Log
import com.example.aiart.comm.view.video.TextureViewPlayer

/**
 * 텍스처를 이용하여 플레이어 사용시 onError에 대한 이벤트 함수로 무슨 에러가 발생했는지 로그를 통해서 확인 할 수 있습니다
 */
class TextureErrorListener (private val view: TextureViewPlayer) :
    MediaPlayer.OnErrorListener {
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
        // Codes are logged as raw integers; compare with MediaPlayer constants.
        Log.d(view.logTag, "onError: what: $what, extra: $extra")
        // No recovery or reset here; the player's state after an error is left to its completion
        // handling.
        return false
    }
}
