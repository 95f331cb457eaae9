package ads.callback

/**
 * The rewarded ad that finished loading and has not been shown yet.
 */
object AdHolder {
    @JvmField
    var rewardedAd: z7.b_2? = null
}
