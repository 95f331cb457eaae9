package ai.spark.net.buy.define

import androidx.annotation.Keep

/**
 * A past purchase from the store's purchase history, consumed ones included.
 */
@Keep
class HistoryRecord {
    /**
     * Defaults to empty, never null, unlike sku.
     */
    var purchaseToken: String = ""
    var sku: String? = null

    val productId: String?
        get() = sku
}
