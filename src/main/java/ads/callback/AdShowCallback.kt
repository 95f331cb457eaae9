package ads.callback

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Follows a rewarded ad on screen. A shown ad is used up, so the holder lets go of it.
 */
class AdShowCallback(
    val listener: AdEventListener?,
    val adBean: AdBean,
    val activity: AppCompatActivity
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        Log.i("logAdVideo", "onAdShowed")
        AdHolder.rewardedAd = null
    }

    override fun onAdDismissedFullScreenContent() {
        Log.i("logAdVideo", "onAdDismissed")
    }
}
