/*
 * Fetches the FCM token on register and hands it to one static listener that FcmMessagingService
 * also uses. Call setListener first: a token arriving while the listener is null is dropped.
 */
package push.fcm

import ai.lib.push.IPushSdkType
import android.util.Log
import app.push.PushListener
import com.google.firebase.messaging.FirebaseMessaging
import push.IPushInterface

/**
 * Firebase Cloud Messaging as the app's push SDK. The listener is shared with
 * FcmMessagingService, which the system creates on its own.
 */
class FcmPush : IPushInterface {

    companion object {
        /**
         * Volatile so the service's threads see a listener set on another thread.
         */
        @Volatile
        var pushListener: PushListener? = null
    }

    override val pushSdk: IPushSdkType = IPushSdkType.FCM

    override var appName: String = ""
        private set

    override fun configure(appName: String, largeIconResId: Int, smallIconResId: Int) {
        this.appName = appName
        super.configure(appName, largeIconResId, smallIconResId)
    }

    /**
     * Static, so a later call replaces the listener everywhere.
     */
    override fun setListener(listener: PushListener) {
        pushListener = listener
    }

    override fun register() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                pushListener?.onRegistered(IPushSdkType.FCM, task.result)
            } else {
                // Failure is only logged; the listener hears nothing.
                Log.w("logPush", "Fetching FCM registration token failed", task.exception)
            }
        }
    }
}
