/*
 * Keeps GooglePlayBuyManager's connection flags up to date and reports the setup outcome to every
 * listener queued in connectListeners. Listeners are called in queue order, and the queue is then
 * emptied, so a later setup result does not call them again.
 */
package billing

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.example.loglib.AILog

class BillingConnectionListener(
    val manager: GooglePlayBuyManager
) : BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) {
        try {
            // connectInProgress is cleared before the branch, so it is cleared on both outcomes.
            manager.connectInProgress = false
            if (result.a == 0) {
                AILog.tag("logSubGoogle").i("startServiceConnection success , responseCode:${result.a} ")
                manager.serviceConnected = true
                for (listener in manager.connectListeners) {
                    listener?.onConnected()
                }
                manager.connectListeners.clear()
            } else {
                manager.connectInProgress = false
                manager.serviceConnected = false
                for (listener in manager.connectListeners) {
                    listener?.onConnectFailed(result.a, result.b)
                }
                manager.connectListeners.clear()
                AILog.tag("logSubGoogle").i("startServiceConnection failed $result")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBillingServiceDisconnected() {
        AILog.tag("logSubGoogle").i("onBillingServiceDisconnected")
        // Only the flag changes on a disconnect; queued listeners are not told about it.
        manager.serviceConnected = false
    }
}
