/*
 * Serializable wrapper holding one string, aiartDeveloperPayload, empty by default.
 */
package com.ai.lib.network.server.response_model

import fc.b_2

import java.io.Serializable

class SubCreateOrder : Serializable {
    @b_2("aiartDeveloperPayload")
    var aiartDeveloperPayload: String = ""//下单返回的内部订单号
}
