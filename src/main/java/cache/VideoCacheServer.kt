package cache

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Hands out the address a list video plays from: a copy kept in the app's cache folder
 * (video-cache/<name of the url>) once one is there, otherwise the url itself.
 */
class VideoCacheServer(context: Context) {

    private val cacheDir = File(context.cacheDir, "video-cache")

    private fun cacheFile(url: String) = File(cacheDir, url.hashCode().toString())

    fun isCached(url: String?): Boolean = url != null && cacheFile(url).exists()

    fun getProxyUrl(url: String?): String? =
        if (url != null && isCached(url)) Uri.fromFile(cacheFile(url)).toString() else url
}
