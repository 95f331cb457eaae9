/*
 * Handles the result of acknowledging a purchase for GooglePlayBuyManager and reports the shared
 * BuySuccessResult to the callback as confirmed or failed. The result object comes in through a
 * Ref.ObjectRef, so the caller sees the flags set here. The retry count lives on the manager as
 * confirmRetryTimes, so each retry goes back through manager.consumePurchase and uses the same
 * counter.
 */
package billing

import ai.spark.net.buy.define.BuySuccessResult
import ai.spark.net.buy.define.BuyType
import billing.callbacks.AcknowledgeCallback
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.example.loglib.AILog
import kotlin.jvm.internal.Ref

class AcknowledgeResponseHandler(
    val manager: GooglePlayBuyManager,
    val successResult: Ref.ObjectRef<BuySuccessResult>,
    val buyType: BuyType,
    val callback: AcknowledgeCallback?,
    val productId: String,
    val token: String,
    val orderId: String?
) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        AILog.tag("logSubGoogle").i("onAcknowledgePurchaseResponse: result = $result mConfirmRetryTimes:${manager.confirmRetryTimes} ")
        // On success the shared counter goes back to 0, so the next purchase starts with a full
        // retry budget, and buyType is copied onto the result.
        if (result.a == 0) {
            manager.confirmRetryTimes = 0
            successResult.element.isConfirm = true
            successResult.element.buyType = buyType
            callback?.onBuyResult(successResult.element)
            // The manager's pending callback is cleared only when this handler was given that same
            // callback, so a different callback set on the manager later is kept.
            if (callback == manager.buyCallback) {
                manager.buyCallback = null
            }
        } else {
            // The purchase is retried while the counter is 0, 1 or 2. A failure that finds it at 3
            // resets it to 0 and reports isConfirm = false, with result.b as errorMsg and result.a
            // as errorCode.
            if (manager.confirmRetryTimes < 3) {
                manager.confirmRetryTimes++
                manager.consumePurchase(buyType, productId, token, orderId, callback)
            } else {
                manager.confirmRetryTimes = 0
                successResult.element.isConfirm = false
                successResult.element.errorMsg = result.b
                successResult.element.errorCode = result.a
                callback?.onBuyResult(successResult.element)
                if (callback == manager.buyCallback) {
                    manager.buyCallback = null
                }
            }
        }
    }
}
