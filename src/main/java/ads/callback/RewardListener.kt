/*
 * Handles an earned reward by reading the amount and type from the item's d field, cast to my. The
 * amount stays 0 and the type null when d is null or a read throws RemoteException. It then
 * notifies the optional callback, logs both values and records an analytics event.
 */
package ads.callback

import android.os.RemoteException
import android.util.Log
import app.events.EventTracker
import com.google.android.gms.internal.ads.my
import com.google.android.gms.internal.ads.n10
import j7.l_2
import s1.q_2

class RewardListener(val callback: RewardCallback?,
                     val adBean: AdBean) : l_2  {

    override fun e(rewardItem: q_2) {
        Log.i("logAdVideo", "onUserEarnedReward ")
        var amount = 0
        try {
            // Each read has its own try, so a failed amount read still lets the type be read.
            if (rewardItem.d as my? != null) {
                amount = (rewardItem.d as my?)!!.zze()
            }
        } catch (remoteException: RemoteException) {
            n10.h("Could not forward getAmount to RewardItem", remoteException)
        }

        var type: String? = null
        try {
            if (rewardItem.d as my? != null) {
                type = (rewardItem.d as my?)!!.b()
            }
        } catch (remoteException: RemoteException) {
            n10.h("Could not forward getType to RewardItem", remoteException)
        }
        // This runs even when both values kept their defaults.
        callback?.b(adBean)
        Log.i("logAdVideo", "onUserEarnedReward amount: $amount type:$type");
        EventTracker.AnalyticsTracker.b("VideoRewarded")
    }


}
