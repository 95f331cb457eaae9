package net

import androidx.lifecycle.MutableLiveData

/**
 * Holds the network state that NetworkStateReceive publishes on each connectivity change.
 */
class NetworkCtrl private constructor() {

    val networkLiveData = MutableLiveData<NetState>()

    companion object {
        // Created eagerly; every caller gets this one instance and its LiveData.
        private val instance = NetworkCtrl()

        @JvmStatic
        fun getInstance(): NetworkCtrl = instance
    }
}
