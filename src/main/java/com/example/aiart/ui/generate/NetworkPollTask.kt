/*
 * Runs on a Timer to fake generation progress while a network is available. The first tick jumps
 * progress from 0 to a random 5 to 19, and later ticks add 0 to 2. Each new value is passed to
 * updateProgress.
 */
package com.example.aiart.ui.generate

import android.content.Context
import android.net.ConnectivityManager
import java.util.TimerTask
import kotlin.random.Random

class NetworkPollTask(
    private val activity: GeneratingActivity,
    private val random: Random
) : TimerTask() {
    override fun run() {
        //从0的时候，一次性推进一段距离
        val connectivityManager =
            activity.applicationContext.applicationContext.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
            //有有效网络则进行逻辑处理
            var calculation2 = activity.progress
            if (calculation2 == 0) {
                calculation2 = random.nextInt(5, 20)
                activity.progress = calculation2
            } else {
                calculation2 += random.nextInt(3)
                // For example, 94 plus 2 would give 96 and is cut back to 95, so this task never
                // takes progress to 100 by itself.
                calculation2 = calculation2.coerceAtMost(95)
                activity.progress = calculation2
            }
            activity.updateProgress(activity.progress)
        }
        // Sent on every tick, with or without a network, so the activity's handler is notified
        // even when progress is unchanged.
        activity.handler.sendEmptyMessage(1)
    }
}
