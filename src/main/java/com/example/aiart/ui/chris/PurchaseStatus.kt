package com.example.aiart.ui.chris

/**
 * The steps of a one-time purchase the pay page follows: the store is being reached, the product
 * is owned already, the payment is pending, the bill request failed, the server verified or
 * refused the purchase, the store reported an error, or the store could not confirm it.
 */
enum class PurchaseStatus {
    WaitingPurchase,
    PurchaseExist,
    PendingPayment,
    /**
     * Also reported when no product was loaded, before the store is reached.
     */
    BillRequestFailed,
    VerifySucceed,
    VerifyFailed,
    PurchaseError,
    AcknowledgedFailed
}

/** Where a purchase result comes from; the pay page acts only on purchases it started itself. */
enum class PurchaseSource {
    /**
     * The only source; BuyVip tags every result it reports with it.
     */
    BUY
}

/**
 * One step of a purchase: its status, where it started, the store's purchase (a
 * [GpPurchaseInfoBean] once the store has one) and the failure message.
 */
class PurchaseResult(
    val state: PurchaseStatus,
    val purchaseSource: PurchaseSource,
    val purchase: Any? = null,
    val msg: String? = null
)
