/*
 * Mutable holder for one product's listing and price details, kept intact under code shrinking by
 * @Keep.
 */
package ai.spark.net.buy.define

import androidx.annotation.Keep

@Keep
class SparkProductBean {
    var productId: String = ""
    var productTitle: String = ""// Google Play上的商品名字
    var productName: String = ""// 商品名字
    var productdescription: String = "" // 商品描述
    /**
     * Raw price amount, 0L until assigned, alongside its formatted string form.
     */
    var priceAmountMicros: Long = 0L
    var formattedPrice: String = "" // 价格格式化后的字符串
    var priceCurrencyCode: String = "" // 价格货币单位
    var productType: String = ""  // 商品类型
    var isFreeTrial: Boolean = false // 是否有免费体验期
}
