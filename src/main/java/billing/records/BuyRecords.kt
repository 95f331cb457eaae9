/*
 * Short local names for the billing library's history and purchase records.
 */
package billing.records

typealias HistoryRecord = ai.spark.net.buy.define.HistoryRecord
typealias PurchaseRecord = ai.spark.net.buy.define.PurchaseRecord
