package video.preload

import android.media.MediaPlayer
import android.util.Log
import com.example.aiart.comm.view.video.TextureViewPlayer

/**
 * 텍스처를 이용하여 플레이어 사용시 onPrepared에 대한 이벤트 함수로 무슨 로그가 발생했는지 로그를 통해서 확인 할 수 있습니다
 */
class TexturePreparedListener (private val view: TextureViewPlayer, private val mediaPlayer: MediaPlayer) :
    MediaPlayer.OnPreparedListener {
    /**
     * Called when the media file is ready for playback.
     *
     * @param mp the MediaPlayer that is ready for playback
     */
    override fun onPrepared(mp: MediaPlayer) {
        Log.d(view.logTag, "onPrepared finish")
        // Starts the constructor's player, not mp; if they differ, the prepared player stays idle.
        mediaPlayer.start()
    }
}
