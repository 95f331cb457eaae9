/*
 * Mutable undelivered-purchase record; receipt and payload are non-null, other identifiers
 * nullable, all defaulting empty.
 */
package com.ai.lib.model

class UnDeliverProduct {
   var productId: String? = ""
    var productName: String? = ""
    var orderId: String? = ""
    var subscriptionReceipt: String = ""
    var developerPayload: String  = ""
    var payOrderId: String? = ""
}
