/*
 * Mutable holder for one purchase outcome; @Keep stops code shrinking from removing or renaming
 * it.
 */
package ai.spark.net.buy.define

import androidx.annotation.Keep

@Keep
class BuySuccessResult {
    var buyType: BuyType = BuyType.SUB// 购买类型
    var productId: String = ""// 商品id
    var token: String = "" // purchase值
    var orderId: String = ""// 订单id
    var isConfirm: Boolean = false //是否要进行confirm验证
    var errorCode: Int = 0
    var errorMsg: String = ""
}
