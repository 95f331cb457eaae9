package app.click

import ads.callback.AdBean
import ads.callback.AdEventListener
import ads.callback.RewardCallback

/**
 * What the ad dialog reports: the rewarded ad it played earned its reward (b: goReward, which ends
 * in onAdFinished) or none could be shown (f: no reward), or the user chose to subscribe instead.
 * Screens implement these under the names they use.
 */
interface AdDialogCallback : RewardCallback, AdEventListener {
    override fun b(adBean: AdBean) = goReward()

    override fun e(adBean: AdBean) {}

    override fun f(adBean: AdBean) {}

    fun goReward() = onAdFinished(0)

    fun onWatchAd(adType: Int) = onAdFinished(adType)

    /**
     * Each default hands on to the next and ends at onAdRewarded. Overriding one link stops the
     * chain there, so a screen overrides the name it uses.
     */
    fun onAdFinished(id: Int) = onWatchAdGenerate(id)

    fun onWatchAdGenerate(leftNum: Int) = onAdWatched(leftNum)

    fun onAdWatched(leftNum: Int) = onAdRewarded(leftNum)

    fun onAdRewarded(leftNum: Int) {}

    /**
     * The subscribe chain ends at onSubscribeClick, which does nothing by default.
     */
    fun onUpgradeClick() = onGoSubscribe()

    fun onGoSubscribe() = onSubscribe()

    fun onSubscribe() = onSubscribeRequested()

    fun onSubscribeRequested() = onSubscribeClick()

    fun onSubscribeClick() {}
}
