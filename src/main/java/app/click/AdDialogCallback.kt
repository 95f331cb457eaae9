package app.click

/**
 * What the ad dialog reports: the user watched the rewarded ad (goReward, which ends in
 * onAdFinished) or chose to subscribe instead. Screens implement the pair under the names they use.
 */
interface AdDialogCallback {
    fun goReward() = onAdFinished(0)

    fun onWatchAd(adType: Int) = onAdFinished(adType)

    fun onAdFinished(id: Int) = onWatchAdGenerate(id)

    fun onWatchAdGenerate(leftNum: Int) = onAdWatched(leftNum)

    fun onAdWatched(leftNum: Int) = onAdRewarded(leftNum)

    fun onAdRewarded(leftNum: Int) {}

    fun onUpgradeClick() = onGoSubscribe()

    fun onGoSubscribe() = onSubscribe()

    fun onSubscribe() = onSubscribeRequested()

    fun onSubscribeRequested() = onSubscribeClick()

    fun onSubscribeClick() {}
}
