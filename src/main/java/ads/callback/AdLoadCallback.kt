/*
 * Stores the loaded ad in the shared AdHolder.rewardedAd and notifies the optional listener on
 * both success and failure, logging each outcome.
 */
package ads.callback

import android.util.Log
import app.events.EventTracker
import j7.i_2
import t7.b_2

class AdLoadCallback(val listener: AdEventListener?,
                     val adBean: AdBean) : b_2() {
    override fun o(error: i_2) {
        Log.i("logAdVideo", error.b)
        // Clearing the slot on failure stops a previously loaded ad from staying available.
        AdHolder.rewardedAd = null
        listener?.f(adBean)

    }

    override fun p(ad: Any) {
        val rewardedAd = ad as z7.b_2
        AdHolder.rewardedAd = rewardedAd
        Log.i("logAdVideo", "onAdLoaded Success")
        listener?.e(adBean)

        EventTracker.AnalyticsTracker.b("VideoAdLoaded")
    }

}
