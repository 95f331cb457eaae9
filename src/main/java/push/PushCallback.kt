/*
 * Routes each PushListener callback to a renamed method, so implementers override only the two
 * abstract ones.
 */
package push

import ai.lib.push.IPushSdkType
import app.push.PushListener

/**
 * PushListener under the names the app's push helper implements.
 */
interface PushCallback : PushListener {

    fun onPushTokenFetched(pushType: IPushSdkType, token: String?)

    fun onPushMessageReceived(pushType: IPushSdkType, message: Map<String, String>?)

    /**
     * A null token passes through unchanged.
     */
    override fun onRegistered(type: IPushSdkType, token: String?) = onPushTokenFetched(type, token)

    override fun onMessage(type: IPushSdkType, data: Map<String, String>?) = onPushMessageReceived(type, data)
}
