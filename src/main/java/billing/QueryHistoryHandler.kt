/*
 * Turns the result of a purchase-history query into HistoryRecord objects for a ConsumeCallback,
 * or passes the failure on. Each record is logged with a formatted summary, labelled with the
 * string held in skyType. Only the purchase token and the first SKU are copied into the
 * HistoryRecord. The callback is invoked once per response, after the whole list has been
 * processed.
 */
package billing

import ai.spark.net.buy.define.BuyType
import android.util.Log
import billing.callbacks.ConsumeCallback
import billing.records.HistoryRecord
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.example.loglib.AILog
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref

class QueryHistoryHandler(
    val manager: GooglePlayBuyManager,
    val skyType: Ref.ObjectRef<String>,
    val buyType: BuyType,
    val callback: ConsumeCallback?
) : PurchaseHistoryResponseListener {
    override fun onPurchaseHistoryResponse(result: BillingResult, list: List<PurchaseHistoryRecord?>?) {
        if (result.a == 0) {
            AILog.tag("logSubGoogle").i("queryHistory size${list?.size}")
            val records = mutableListOf<HistoryRecord>()
            // A null or empty list still reaches onHistoryQueried, as an empty record list.
            if (list != null && list.isNotEmpty()) {
                for (record in list) {
                    val it = skyType.element
                    var sku = ""
                    var details = ""
                    if (record != null) {
                        try {
                            // The summary is used only for logging. If building it throws, the
                            // summary is left blank and the record is still converted below.
                            details =
                                " DeveloperPayload:${record.c.optString("developerPayload")} purchasesTime:${
                                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                                        .format(
                                            record.c.optLong("purchaseTime")
                                        )
                                } products:${record.b()} sku:${record.b()} quantity:${
                                    record.c.optInt(
                                        "quantity",
                                        1
                                    )
                                } signature:${record.b} purchaseToken:${record.a()}"
                        } catch (e: Exception) {
                            e.printStackTrace()
                            details = ""
                        }
                    }
                    Log.d("logSubGoogle", "queryHistory $it :$details")
                    val bean = HistoryRecord()
                    // A null entry makes record!! throw here, so onHistoryQueried is not called
                    // for that response.
                    bean.purchaseToken = record!!.a()
                    record.c.optString("developerPayload")
                    val skus = record.b()
                    // Only the first SKU is kept. With no SKUs, the record's sku stays blank.
                    if (skus.isNotEmpty()) {
                        sku = skus[0] as String
                    }
                    bean.sku = sku
                    record.c.optLong("purchaseTime")
                    records.add(bean)
                }
            }
            callback?.onHistoryQueried(records)
        } else {
            // On failure no partial list is delivered; result.a and result.b go to
            // onHistoryQueryFailed.
            AILog.tag("logSubGoogle").i("queryHistory error ${manager.describeResult(result)}")
            callback?.onHistoryQueryFailed(result.a, result.b)
        }
    }
}
