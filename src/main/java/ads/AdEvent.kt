package ads

/** Asks for a rewarded ad to be loaded ahead of use. */
class AdEvent
