package push.fcm

import ai.lib.push.IPushSdkType
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Hands FCM data messages and refreshed tokens to the listener set on FcmPush.
 */
class FcmMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // A message arriving while no listener is set is dropped, not queued.
        FcmPush.pushListener?.onMessage(IPushSdkType.FCM, message.data)
    }

    override fun onNewToken(token: String) {
        // A token refresh with no listener set is dropped as well.
        FcmPush.pushListener?.onRegistered(IPushSdkType.FCM, token)
    }
}
