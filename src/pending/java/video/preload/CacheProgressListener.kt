/*
 * Logs cache progress for one preloaded URL and, once it reaches 100 percent, unregisters the
 * owner's cache listener from the shared proxy, pauses and releases the owner's player, then
 * passes the video URL to the optional callback.
 */
package video.preload

import android.util.Log
import androidx.paging.VideoProxyHolder
import java.io.File
import cache.CacheListener
import common.BooleanCallback

class CacheProgressListener(
    private val owner: VideoPreloader,
    private val onComplete: BooleanCallback?,
    private val videoUrl: String
) : CacheListener {
    override fun onCacheProgress(cacheFile: File?, url: String, percentsAvailable: Int) {
        Log.d(
            owner.logTag,
            "url:" + url
                    + ", percentsAvailable:" + percentsAvailable
                    + ", cacheFile:" + cacheFile?.absolutePath
                    + " thread:" + Thread.currentThread().name
        )
        // Only exactly 100 triggers cleanup; lower values just log.
        if (percentsAvailable == 100) {
            // Fully cached: stop listening and release the preloading player.
            val listener = owner.cacheListener!!
            VideoProxyHolder.proxy?.unregisterCacheListener(listener)
            owner.mediaPlayer?.pause()
            owner.mediaPlayer?.release()
            onComplete?.invoke(videoUrl)
        }
    }
}
