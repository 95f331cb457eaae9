/*
 * Listens for connectivity-change broadcasts and pushes the current availability into the
 * networkLiveData held by the NetworkCtrl singleton, as a NetState. The first matching broadcast
 * is skipped, and each later one writes NetState(true) or NetState(false) depending on the active
 * network.
 */
package com.ai.lib.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import net.NetState
import net.NetworkCtrl

/**
 * Open for subclassing; firstReceive lives on the instance, so each registered receiver skips its
 * own first broadcast.
 */
open class NetworkStateReceive : BroadcastReceiver() {

    // 跳过首次收到的广播
    @JvmField
    var firstReceive = true

    /**
     * 网络变化状态通知
     * @param context Context
     * @param intent Intent
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.getAction() == ConnectivityManager.CONNECTIVITY_ACTION) {
            // CONNECTIVITY_ACTION is a sticky broadcast, so a newly registered receiver gets the
            // current state at once; this guard drops that first delivery.
            if (!firstReceive) {
                val connMgr =
                    context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connMgr.activeNetworkInfo
                // When there is no active network, activeNetworkInfo is null, so this is null too
                // and control falls into the unavailable branch below.
                val isNetworkAvailable = networkInfo?.isAvailable
                if (isNetworkAvailable == true) {
                    if (NetworkCtrl.getInstance().networkLiveData != null) {
                        if (NetworkCtrl.getInstance().networkLiveData.value != null && !NetworkCtrl.getInstance().networkLiveData.value!!.isAvailable) {
                            NetworkCtrl.getInstance().networkLiveData.value = NetState(true)
                        }
                        NetworkCtrl.getInstance().networkLiveData.value = NetState(true)
                        return
                    }
                } else {
                    if (NetworkCtrl.getInstance().networkLiveData != null) {
                        if (NetworkCtrl.getInstance().networkLiveData.value != null && NetworkCtrl.getInstance().networkLiveData.value!!.isAvailable) {
                            NetworkCtrl.getInstance().networkLiveData.value = NetState(false)
                        }
                        NetworkCtrl.getInstance().networkLiveData.value = NetState(false)
                        return
                    }
                }
            }
            firstReceive = false
        }
    }
}
