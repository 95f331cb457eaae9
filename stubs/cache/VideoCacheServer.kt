// Stand-in for the video-caching proxy library (its cache server, which can't be had here), with the members the app
// calls: the list players, the home feed and the paywall play a video through getProxyUrl and ask isCached.
package cache

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.Collections
import kotlin.concurrent.thread

/**
 * Hands out the address a list video plays from: a copy kept in the app's cache folder
 * (video-cache/<name of the url>) once one is there, otherwise the url itself while a copy is
 * fetched into that folder in the background.
 */
class VideoCacheServer(context: Context) {

    private val cacheDir = File(context.cacheDir, "video-cache")
    private val fetching = Collections.synchronizedSet(HashSet<String>())

    private fun cacheFile(url: String) = File(cacheDir, url.hashCode().toString())

    fun isCached(url: String?): Boolean = url != null && cacheFile(url).exists()

    fun getProxyUrl(url: String?): String? {
        if (url == null) return null
        if (isCached(url)) return Uri.fromFile(cacheFile(url)).toString()
        if (fetching.add(url)) thread(isDaemon = true) { fetch(url) }
        // The library hands back a local proxy address that caches during playback; here the url
        // plays uncached.
        return url
    }

    /** Copies url into the cache folder; only a whole copy takes the cached name. */
    private fun fetch(url: String) {
        val part = File(cacheDir, "${url.hashCode()}.part")
        try {
            cacheDir.mkdirs()
            URL(url).openStream().use { input -> part.outputStream().use { input.copyTo(it) } }
            part.renameTo(cacheFile(url))
        } catch (e: IOException) {
            part.delete()
        } finally {
            fetching.remove(url)
        }
    }
}
