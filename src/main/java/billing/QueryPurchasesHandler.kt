/*
 * Turns the result of a current-purchases query into PurchaseRecord objects for a HistoryCallback,
 * or forwards the failure. Every purchase is logged through manager.purchaseToString. Only
 * purchases whose b() equals 1 become records, each carrying the token, the order id, the first
 * SKU from manager.getFirstSku and the acknowledged flag.
 */
package billing

import ai.spark.net.buy.define.BuyType
import android.util.Log
import billing.callbacks.HistoryCallback
import billing.records.PurchaseRecord
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.example.loglib.AILog
import kotlin.jvm.internal.Ref

class QueryPurchasesHandler(
    val manager: GooglePlayBuyManager,
    val skyType: Ref.ObjectRef<String>,
    val buyType: BuyType,
    val callback: HistoryCallback?
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(result: BillingResult, list: List<Purchase>) {
        if (result.a == 0) {
            AILog.tag("logSubGoogle").i("queryPurchases sku:${list.size}")
            val records = mutableListOf<PurchaseRecord>()
            if (list.isNotEmpty()) {
                for (purchase in list) {
                    Log.d("logSubGoogle", "queryPurchases ${skyType.element} :" + manager.purchaseToString(purchase))
                    // Purchases with any other b() value are logged and then skipped. The callback
                    // can therefore get an empty list even when the input list is not empty.
                    if (purchase.b() == 1) {
                        val record = PurchaseRecord()
                        record.purchaseToken = purchase.c()
                        record.orderId = purchase.a()
                        record.sku = manager.getFirstSku(purchase)
                        record.acknowledged = purchase.d()
                        purchase.c.optBoolean("autoRenewing")
                        records.add(record)
                    }
                }
            }
            // An empty record list is still reported as success, not as a failure.
            callback?.onPurchasesQueried(records)
        } else {
            AILog.tag("logSubGoogle").i("queryPurchases error ${manager.describeResult(result)}")
            callback?.onPurchasesQueryFailed(result.a, result.b)
        }
    }
}
