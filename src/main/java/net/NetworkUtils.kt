package net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.example.loglib.AILog

object NetworkUtils {
    @JvmStatic
    fun getNetworkType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val cap: NetworkCapabilities? = cm.getNetworkCapabilities(cm.activeNetwork)
        // Wi-Fi is checked first, so a network reporting several transports is labelled WI-FI.
        val type = when {
            // No active network, or capabilities unavailable, gives UNKNOWN.
            cap == null -> "UNKNOWN"
            cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WI-FI"
            cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
            cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "UNKNOWN"
        }
        AILog.tag("logNet").i("current work type: $type")
        return type
    }
}
