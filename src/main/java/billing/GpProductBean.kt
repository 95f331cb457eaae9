/*
 * Pairs a SparkProductBean with the store detail objects it was built from. Equality and hashing
 * cover all three fields, and a null detail counts as equal only to another null.
 */
package billing

import ai.spark.net.buy.define.SparkProductBean
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails

class GpProductBean(
    var product: SparkProductBean = SparkProductBean(),
    var skuDetails: SkuDetails? = null,
    var productDetail: ProductDetails? = null
){
    /**
     * This is a read-only alias that reads product on each access, so later reassignments of
     * product show through here.
     */
    val productBean: SparkProductBean
        get() = product

    val productDetails: ProductDetails?
        get() = productDetail

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GpProductBean) {
            return false
        }
        if (this.product != other.product) {
            return false
        }
        if (this.skuDetails != other.skuDetails) {
            return false
        }
        return this.productDetail == other.productDetail
    }

    /**
     * Uses the 31-multiplier scheme and takes 0 for a null detail. For example, a product hash of
     * 2, no skuDetails and a productDetail hash of 5 give (2*31+0)*31+5 = 1927. Beans that are
     * equal under equals therefore get the same hash.
     */
    override fun hashCode(): Int {
        var hashCode = this.product.hashCode() * 31
        val skuDetail = this.skuDetails
        var i = 0
        hashCode = (hashCode + (skuDetail?.hashCode() ?: 0)) * 31
        val productDetails = this.productDetail
        if (productDetails != null) {
            i = productDetails.hashCode()
        }
        return hashCode + i
    }

    override fun toString(): String {
        return "GpProductBean(SparkProductBean=${this.product}, skuDetail=${this.skuDetails}, productDetail=${this.productDetail})"
    }
}
