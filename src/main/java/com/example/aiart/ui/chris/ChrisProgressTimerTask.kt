/*
 * On each timer tick, while a network is available, advances the activity's progress by a random
 * step and pushes it to updateProgress. It then sends message 1 to the activity's handler on every
 * tick.
 */
package com.example.aiart.ui.chris

import android.content.Context
import android.net.ConnectivityManager
import java.util.TimerTask
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

class ChrisProgressTimerTask constructor(
    val activity: ChristmasMakingPicActivity,
    val random: Random
): TimerTask() {
    override fun run() {
        val cm = activity.applicationContext.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo

        // Progress only advances while a network is available and stays below 95
        if (activeNetwork != null && activeNetwork.isAvailable) {
            activity.progress =
                if (activity.progress == 0) {
                    random.nextInt(5, 20)
                } else {
                    // From 0 the first step jumps to 5–19. Later steps add 0–2, capped at 95, and
                    // max keeps any value that is already higher, e.g. 94 + 2 → 95, while 97 stays
                    // 97.
                    max(activity.progress, min(activity.progress + random.nextInt(3), 95))
                }
            activity.updateProgress(activity.progress)
        }

        // Sent even without a network, so the handler hears about every tick.
        activity.handler.sendEmptyMessage(1)
    }
}
