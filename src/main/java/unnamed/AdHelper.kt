package unnamed

import androidx.appcompat.app.AppCompatActivity

/** Shows the preloaded rewarded video ad, if one is ready. */
object AdHelper {
    /**
     * JvmStatic lets Java callers write AdHelper.show(activity) without going through INSTANCE.
     */
    @JvmStatic
    fun show(activity: AppCompatActivity) = VideoAdManager.instance.playVideoAd(activity)
}
