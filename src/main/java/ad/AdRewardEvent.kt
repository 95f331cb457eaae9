package ad

/** A rewarded ad shown for the page tagged fromTag ended; skipAd when the reward was not earned. */
class AdRewardEvent(val fromTag: String?, val skipAd: Boolean)
