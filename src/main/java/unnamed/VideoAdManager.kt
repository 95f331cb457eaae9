package unnamed

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import ads.callback.AdConfig
import ads.callback.AdEventListener
import ads.callback.AdHolder
import ads.callback.AdLoadCallback
import ads.callback.AdShowCallback
import ads.callback.RewardCallback
import ads.callback.RewardListener
import com.example.loglib.AILog
import j7.d_2
import z7.b_2

/**
 * Single shared instance, reachable from Java as a static field through the companion.
 */
class VideoAdManager private constructor() {
    companion object {

        @JvmField
        val instance = VideoAdManager()
        @JvmField
        val adConfig = AdConfig(0, 0)
        //GMS广告是否已经加载成功
        @JvmField
        val adLoaded = MutableLiveData<Boolean>()
    }

    /**
     * 初始加载广告
     */
    fun preloadVideoAd(context: Context) {
        val topon = adConfig
        val adRequest = d_2(d_2.a_2())

        Log.i("logAdVideo", "begin load")
        // Load failures are caught and only printed, so a failed preload never crashes the caller
        // and adLoaded is not touched here.
        try {
            b_2.b(
                context,
                "ca-app-pub-0000000000000000/0000000000",
                adRequest,
                AdLoadCallback(null, topon)
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        AILog.tag("logAd").i("preLoad $topon")
    }

    /** Shows the preloaded rewarded ad: [callback] hears its reward, [listener] that none could be shown. */
    fun playVideoAd(activity: AppCompatActivity, listener: AdEventListener? = null, callback: RewardCallback? = null) {
        val topon = adConfig

        Log.i("logAdVideo", "begin play")
        // Nothing plays when no rewarded ad has been stored (preloadVideoAd ended in no fill or the
        // ad was used up); the listener hears of it.
        if (AdHolder.rewardedAd != null) {
            AdHolder.rewardedAd!!.c(
                AdShowCallback(
                    listener,
                    topon,
                    activity
                )
            )
            // The show callback is registered before showing so no show event is missed.
            AdHolder.rewardedAd!!.d(
                activity, RewardListener(callback, topon)
            )
        } else {
            listener?.f(topon)
        }
    }
}
