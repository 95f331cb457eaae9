package ai.spark.net.buy.define

/**
 * Replaces a held subscription: the old purchase's token and the store's replacement mode
 * (an UpgradeMode value).
 */
class UpgradeInfo {
    /**
     * Holds UpgradeMode.getValue(), for example 5 for IMMEDIATE_AND_CHARGE_FULL_PRICE; the default
     * is 0.
     */
    var upgradeMode: Int = 0
    var oldPurchaseToken: String? = null

    var replacePurchaseToken: String?
        get() = oldPurchaseToken
        set(value) {
            oldPurchaseToken = value
        }
}
