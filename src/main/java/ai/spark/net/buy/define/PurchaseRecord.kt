package ai.spark.net.buy.define

import androidx.annotation.Keep

/**
 * A purchase the user holds now, as the store lists it.
 */
@Keep
class PurchaseRecord {
    var purchaseToken: String = ""
    var orderId: String? = null
    var sku: String? = null
    /**
     * False unless it is set from the store's record. productId reads sku, so setting sku changes
     * both.
     */
    var acknowledged: Boolean = false

    val productId: String?
        get() = sku

    /** The store's order id, reported as the first id of the purchase. */
    val firstId: String?
        get() = orderId

    val isAcknowledged: Boolean
        get() = acknowledged
}
