/*
 * Builds and posts one system notification per createNotification call, using the title and icon
 * ids that PushConfig.configure writes into this object's fields. Each call first increments
 * notificationId and uses the new value as both the PendingIntent request code and the
 * notification id, so successive notifications neither replace each other nor share a pending
 * intent. The intent's comType extra decides whether a tap opens an activity or sends a broadcast.
 */
package app.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import android.util.Log

object NotificationHelper {

    /**
     * Starts at 0 and is incremented before use, so the first notification gets id 1 and the third
     * gets id 3.
     */
    var notificationId = 0
    var defaultTitle = "appName"
    var largeIconResId = 0
    var smallIconResId = 0

    fun createNotification(context: Context, title: String?, message: String?, intent: Intent) {
        Log.d("logPush", "createNotification message = $message")
        notificationId++
        Log.d("logPush", "createNotification notification id =  $notificationId")
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val largeIcon = BitmapFactory.decodeResource(context.resources, largeIconResId)

        val contentIntent: PendingIntent
        // A missing comType, or a value of 0, selects the activity path; any other value, such as
        // 1, selects the broadcast path.
        if (intent.getIntExtra("comType", 0) == 0) {
            //Activity class bound
            contentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    context, notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                // Before Android 12 the activity intent is one-shot and can be used only once;
                // from 12 on, an existing match is updated with the latest extras.
                PendingIntent.getActivity(
                    context, notificationId, intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )
            }
        } else {
            //BroadcastReceiver Class Binding
            contentIntent = PendingIntent.getBroadcast(
                context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        //Set the flag value to open the new activity face
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val notification: Notification
        // Android 8 and later need a channel, so the high-importance channel "1" is registered on
        // every call; registering the same id again does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "1"
            val chan1 =
                NotificationChannel(channelId, "channel_name", NotificationManager.IMPORTANCE_HIGH)
            val manager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(chan1)
            notification = Notification.Builder(context)
                .setSmallIcon(smallIconResId)
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(largeIcon)
                .setContentTitle(if (TextUtils.isEmpty(title)) defaultTitle else title)
                .setChannelId(channelId)
                .setContentIntent(contentIntent)
                .build()
        } else {
            notification = Notification.Builder(context)
                .setSmallIcon(smallIconResId)
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(largeIcon)
                .setContentTitle(if (TextUtils.isEmpty(title)) defaultTitle else title)
                .setContentIntent(contentIntent)
                .build()
        }
        // These are set after build(): DEFAULT_ALL turns on the default sound, vibration and
        // lights, and the flags assignment replaces the builder's flags with auto-cancel on tap
        // plus lights.
        notification.defaults = Notification.DEFAULT_ALL
        notification.flags =
            Notification.FLAG_AUTO_CANCEL or Notification.FLAG_SHOW_LIGHTS
        // A failure while posting is printed and swallowed, so the caller never sees it.
        try {
            notificationManager.notify(notificationId, notification)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
