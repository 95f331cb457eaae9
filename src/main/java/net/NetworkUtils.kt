/*
 * Reports the device's current connection kind and its IPv4 addresses for logging or display,
 * using the Android ConnectivityManager, the Java NetworkInterface list and WifiManager. Each
 * method is stateless and returns a string, with "" or "UNKNOWN" standing for no answer.
 */
package net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import com.example.loglib.AILog
import java.net.Inet4Address
import java.net.NetworkInterface

object NetworkUtils {
    @JvmStatic
    fun getNetworkType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val cap: NetworkCapabilities? = cm.getNetworkCapabilities(cm.activeNetwork)
        // Wi-Fi is tested before cellular and Ethernet, so a network that reports several
        // transports is named WI-FI.
        val type = when {
            cap == null -> "UNKNOWN"
            cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WI-FI"
            cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
            cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "UNKNOWN"
        }
        AILog.tag("logNet").i("current work type: $type")
        return type
    }

    /** The first IPv4 address of a non-loopback interface, or "" when there is none. */
    @JvmStatic
    fun getCellularIp(): String {
        try {
            // Interfaces are scanned in enumeration order, so the first match wins; a null
            // enumeration returns "" at once.
            for (networkInterface in NetworkInterface.getNetworkInterfaces() ?: return "") {
                for (address in networkInterface.inetAddresses) {
                    if (!address.isLoopbackAddress && address is Inet4Address) {
                        return address.hostAddress ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /** The Wi-Fi IPv4 address in dotted form, e.g. "192.168.1.5"; "" when it is not known. */
    @JvmStatic
    fun getWifiIp(context: Context): String {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        val ip = wifi?.connectionInfo?.ipAddress ?: 0
        if (ip == 0) return ""
        // The int holds the first octet in its lowest byte, so 0x0501A8C0 yields 192, 168, 1 and 5
        // in that order.
        return "${ip and 0xFF}.${ip shr 8 and 0xFF}.${ip shr 16 and 0xFF}.${ip shr 24 and 0xFF}"
    }
}
