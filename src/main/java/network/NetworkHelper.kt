package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.ai.lib.utils.AppGlobal
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Follows whether the device has a network: [isNetworkFlow] holds the latest state, and holds null
 * until the system has said anything.
 */
class NetworkHelper private constructor(context: Context) {

    /** One network state; available is null when unknown. */
    data class NetworkState(val available: Boolean?)

    /**
     * Null until the first callback; a collector must treat null as not yet known.
     */
    val isNetworkFlow = MutableStateFlow<NetworkState?>(null)

    init {
        /**
         * Without a ConnectivityManager nothing registers and the flow stays null.
         */
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        /**
         * Registered once, for the lifetime of the singleton.
         */
        manager?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                isNetworkFlow.value = NetworkState(true)
            }

            override fun onLost(network: Network) {
                isNetworkFlow.value = NetworkState(false)
            }
        })
    }

    companion object {
        @Volatile
        private var instance: NetworkHelper? = null

        @JvmStatic
        fun getInstance(): NetworkHelper = instance ?: synchronized(this) {
            // Checked again under the lock so two threads never build two instances.
            instance ?: NetworkHelper(AppGlobal.application).also { instance = it }
        }
    }
}
