/*
 * Implementers supply their push SDK, their app name and a listener; configure stores the title
 * and icon ids in NotificationHelper, which every later notification reads.
 */
package app.push

import ai.lib.push.IPushSdkType

interface PushConfig {
    val pushSdk: IPushSdkType
    val appName: String
    fun setListener(listener: PushListener)
    fun configure(
        appName: String,
        largeIconResId: Int,
        smallIconResId: Int
    ) {
        NotificationHelper.defaultTitle = appName
        NotificationHelper.largeIconResId = largeIconResId
        NotificationHelper.smallIconResId = smallIconResId
    }
}
