package ads.callback

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import ads.AdEvent
import com.google.android.gms.ads.FullScreenContentCallback
import org.greenrobot.eventbus.EventBus

/**
 * Follows a rewarded ad on screen. A shown ad is used up, so the holder lets go of it, and once it
 * is closed the next one is asked for (MainActivity loads it on AdEvent).
 */
class AdShowCallback(
    val listener: AdEventListener?,
    val adBean: AdBean,
    val activity: AppCompatActivity
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        Log.i("logAdVideo", "onAdShowed")
        // Cleared as soon as the ad shows, so the holder never hands out the used-up ad again.
        AdHolder.rewardedAd = null
    }

    override fun onAdDismissedFullScreenContent() {
        Log.i("logAdVideo", "onAdDismissed")
        // Posted only on dismiss, so the next load does not start while this ad is on screen.
        EventBus.getDefault().post(AdEvent())
    }
}
