package ads.callback

/**
 * Told (b) when the user has earned the reward of the ad shown for adBean.
 */
interface RewardCallback {
    /**
     * Gets back the slot whose ad earned the reward.
     */
    fun b(adBean: AdBean)
}
