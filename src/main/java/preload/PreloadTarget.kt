package preload

import android.widget.VideoView

/**
 * Loads a video into an off-screen VideoView so that it is cached before the page plays it, and
 * tells whether that worked.
 */
class PreloadTarget {
    fun preload(url: String?, videoView: VideoView, onSuccess: (String) -> Unit, onError: (Int, String) -> Unit) {
        // A null or empty url never reaches the VideoView; onError gets -1 instead.
        if (url.isNullOrEmpty()) {
            onError(-1, "empty url")
            return
        }
        videoView.setOnPreparedListener { onSuccess(url) }
        videoView.setOnErrorListener { _, what, extra ->
            onError(what, "extra:$extra")
            // Returning true marks the error handled, so no completion callback follows it.
            true
        }
        videoView.setVideoPath(url)
    }
}
