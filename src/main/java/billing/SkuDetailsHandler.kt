/*
 * Acts as a listener for two unrelated interfaces. target and argument are untyped and are cast
 * when a call arrives, so each instance only works for the path its arguments were built for. On
 * the product path, each ProductDetails becomes a SparkProductBean, every priced bean is cached in
 * the manager's productMap, and the list or a failure code is reported. On the other path, an
 * ffmpeg session's outcome is logged and forwarded with the output path.
 */
package billing

import ai.spark.net.buy.define.SparkProductBean
import billing.callbacks.SkuDetailsCallback
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.arthenica.ffmpegkit.SessionState
import com.example.loglib.AILog
import video.TrimCallback

// Shared by two callers: the product details query (manager, products callback)
// and the ffmpeg trim completion (trim callback, output file path).
class SkuDetailsHandler(
    val target: Any?,
    val argument: Any?
) : com.arthenica.ffmpegkit.c_2, ProductDetailsResponseListener {
    override fun onProductDetailsResponse(result: BillingResult, list: List<ProductDetails>) {
        // A wrong pairing makes these casts throw ClassCastException. The callback cast allows
        // null, but the manager cast does not.
        val it = target as GooglePlayBuyManager
        val callback = argument as SkuDetailsCallback?
        val beans = mutableListOf<SparkProductBean>()
        if (result.a == 0) {
            AILog.tag("logSubGoogle")
                .i("querySkuDetails onSkuDetailsResponse sku nums:${list.size}")
            for (detail in list) {
                var bean: SparkProductBean? = SparkProductBean()
                bean!!.productId = detail.c
                bean.productType = detail.d
                bean.productName = detail.f
                bean.productTitle = detail.e
                bean.productdescription = detail.g
                var isProductlist = false
                val offerDetails = detail.j
                // Takes the price from the last pricing phase of the first offer that has any
                // phases. For example, phases of [0, 9990000] micros give priceAmountMicros
                // 9990000. Because there are two phases and the first costs 0, isFreeTrial is also
                // set to true.
                if (offerDetails != null) {
                    for (first in offerDetails) {
                        val pricingPhaseList: List<*> = first.b.a
                        if (pricingPhaseList.size > 0) {
                            val element = pricingPhaseList[pricingPhaseList.size - 1] as ProductDetails.PricingPhase
                            bean.formattedPrice = element.a
                            bean.priceAmountMicros = element.b
                            bean.priceCurrencyCode = element.c
                            isProductlist = true
                        }
                        if (pricingPhaseList.size > 1 && (pricingPhaseList[0] as ProductDetails.PricingPhase).b == 0L) {
                            bean.isFreeTrial = true
                        }
                        if (isProductlist) {
                            break
                        }
                    }
                }
                // A one-time offer overwrites any price taken from offerDetails above and also
                // marks the product as priced.
                val oneTimeOfferDetails = detail.a()
                if (oneTimeOfferDetails != null) {
                    isProductlist = true
                    bean.formattedPrice = oneTimeOfferDetails.a
                    bean.priceAmountMicros = oneTimeOfferDetails.b
                    bean.priceCurrencyCode = oneTimeOfferDetails.c
                }
                // A product that got no price from either source is left out of both productMap
                // and the reported list.
                if (!isProductlist) {
                    bean = null
                } else {
                    // productMap is keyed by detail.c, the same value stored as productId, so a
                    // repeated id replaces the earlier entry.
                    it.productMap.put(detail.c, GpProductBean(bean, null, detail))
                }
                if (bean != null) {
                    beans.add(bean)
                }
            }
            // A successful response that yields no priced products is reported as failure code -3
            // rather than as an empty success.
            if (beans.size > 0) {
                callback?.onProductsQueried(beans)
            } else {
                callback?.onProductsQueryFailed(-3, "querySkuDetails  result is empty")
            }
        } else {
            AILog.tag("logSubGoogle")
                .i("querySkuDetails onSkuDetailsResponse error ${it.describeResult(result)}")
            callback?.onProductsQueryFailed(result.a, result.b)
        }
    }

    /**
     * Logs the session's state, return code and session.l, then converts the return code with
     * h_2.a and passes the converted value and the output path to onTrimComplete.
     */
    override fun b(session: com.arthenica.ffmpegkit.b_2) {
        val callback = target as TrimCallback
        val outputFile = argument as String
        val state: SessionState = session.j
        val returnCode = session.k
        val message = "ffmpeg process exited with state $state and rc $returnCode.${session.l}"
        AILog.tag("VideoTrimmer").i(message)
        callback.onTrimComplete(com.arthenica.ffmpegkit.h_2.a(returnCode), outputFile)
    }
}
