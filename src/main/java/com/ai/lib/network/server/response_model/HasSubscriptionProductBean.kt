/*
 * Describes a subscription product: expiration length and unit (DAY by default), free-trial
 * values, and optional start and end times.
 */
package com.ai.lib.network.server.response_model

class HasSubscriptionProductBean {
    var expiration: Long = 0
    var freeTrial = 0
    var expirationUnit: String = "DAY"
    var freeTrialExpiration: Int? = 0
    var productId: String = ""
    var productName: String? = ""
    var startTime: Long? = 0
    var endTime: Long? = 0
}
