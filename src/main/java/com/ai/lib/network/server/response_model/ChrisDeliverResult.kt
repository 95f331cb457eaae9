/*
 * Serializable holder for an order's payment, generation and retry state, image count, initial
 * image URL and owner ids; timestamps stay strings, and every field defaults to empty or zero.
 */
package com.ai.lib.network.server.response_model

import java.io.Serializable

class ChrisDeliverResult : Serializable {
    var createTime: String = ""
    var deviceId: String = ""
    var id: Int = 0
    var imgNum: Int = 0
    var initImgUrl: String = ""
    var logId: String = ""
    var name: String = ""
    var orderId: String = ""
    var payState: Int = 0
    var postGenStatus: Int = 0
    var homepageInfoCode: String = ""
    var previewMask: Int = 0
    var updateTime: String = ""
    var userId: Long = 0
    var state: Int = 0
    var retryTimes: Int = 0
    var productId: String = ""
}
