/*
 * Holds order data serialized under JsonName keys; payWay defaults to
 * Constants.PAY_WAY_GOOGLE_PLAY.
 */
package com.ai.lib.network.server.response_model

import com.ai.lib.model.Constants

import fc.JsonName

import java.io.Serializable

class PurchaseCreateOrder : Serializable {


    /**
     * The Kotlin name is uesrId and the JSON key is userId.
     */
    @JsonName("userId")
    var uesrId: String = ""

    /**
     * 支付方式，默认 Constants.PAY_WAY_GOOGLE_PLAY
     */
    @JsonName("payWay")
    var payWay: Int = Constants.PAY_WAY_GOOGLE_PLAY

    @JsonName("orderId")
    var orderId: String = ""


    @JsonName("developerPayload")
    var developerPayload: String = ""
}
