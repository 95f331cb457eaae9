/*
 * Sale offer data around a subscription product, with media, slogan, a mutable limitSeconds and an
 * equity list that getDesc joins into text.
 */
package com.ai.lib.network.server.response_model

import com.ai.lib.model.SubscriptionProductBean

import java.io.Serializable

data class SaleInfoBean(
    val bubbleDiscountMedia: String?,
    val bubbleMedia: String?,
    val equities: MutableList<String>?,
    var limitSeconds: Int,
    val popupWinMedia: String?,
    val product: SubscriptionProductBean?,
    val slogan: String?
) : Serializable {
    /**
     * Joins equities with a newline between items and none after the last, so ["A","B"] gives
     * "A\nB"; a null or empty list gives "".
     */
    fun getDesc(): String {
        val sb = StringBuilder("")
        equities?.let {
            val last = it.size - 1
            it.forEachIndexed { index, s ->
                sb.append(s)
                if (index < last) {
                    sb.append("\n")
                }
            }
        }
        return sb.toString()
    }
}
