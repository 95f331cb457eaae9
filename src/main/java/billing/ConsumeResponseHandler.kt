/*
 * Handles the outcome of consuming a purchase. It marks the shared BuySuccessResult as confirmed
 * or failed and passes it to the callback. It follows the same pattern as
 * AcknowledgeResponseHandler, using manager.confirmRetryTimes as a shared counter and retrying
 * through manager.consumePurchase.
 */
package billing

import ai.spark.net.buy.define.BuySuccessResult
import ai.spark.net.buy.define.BuyType
import billing.callbacks.AcknowledgeCallback
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.example.loglib.AILog
import kotlin.jvm.internal.Ref

class ConsumeResponseHandler(
    val manager: GooglePlayBuyManager,
    val successResult: Ref.ObjectRef<BuySuccessResult>,
    val callback: AcknowledgeCallback?,
    val buyType: BuyType,
    val productId: String,
    val token: String,
    val orderId: String?
) : ConsumeResponseListener {
    override fun onConsumeResponse(result: BillingResult, str: String) {
        AILog.tag("logSubGoogle")
            .i("consumeAsyncResponse ${result} mConfirmRetryTimes:${manager.confirmRetryTimes}")
        if (result.a == 0) {
            manager.confirmRetryTimes = 0
            // Unlike the acknowledge path, this branch does not set buyType, so the result keeps
            // whatever buyType it already had.
            successResult.element.isConfirm = true
            callback?.onBuyResult(successResult.element)
            if (callback == manager.buyCallback) {
                manager.buyCallback = null
            }
        } else {
            // Retries happen while the counter is below 3. For example, counter values 0, 1 and 2
            // each trigger another consumePurchase call, and a failure that finds 3 gives up and
            // resets the counter.
            if (manager.confirmRetryTimes < 3) {
                manager.confirmRetryTimes++
                manager.consumePurchase(buyType, productId, token, orderId, callback)
            } else {
                manager.confirmRetryTimes = 0
                successResult.element.isConfirm = false
                successResult.element.errorMsg = result.b
                successResult.element.errorCode = result.a
                callback?.onBuyResult(successResult.element)
                // The pending callback is cleared only if it is the same callback this handler
                // reports to.
                if (callback == manager.buyCallback) {
                    manager.buyCallback = null
                }
            }
        }
    }
}
