/*
 * Serializable extra product details; numbers default to zero except discountRate, which starts at
 * 2.0.
 */
package com.ai.lib.model

import java.io.Serializable

class ProductExtJson : Serializable {
    var price: Float = 0.0f
    var discountRate: Float = 2.0f
    var currency: String = ""
    var origProductId: String? = ""
    var images = 0
    var videoTimes = 0
    var createTimes = 0
    var groupLevel = 0
    var platformProductType = 0
    /**
     * A value of 1 makes SubscriptionProductBean report a lifetime product.
     */
    var lifetime = 0
    var position: MutableList<String>? = null
    var recommendTag = 0
}
