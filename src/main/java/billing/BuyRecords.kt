/*
 * Gives the billing library's record types short names in this package.
 */
package billing

typealias HistoryRecord = ai.spark.net.buy.define.HistoryRecord
typealias PurchaseRecord = ai.spark.net.buy.define.PurchaseRecord
typealias UpgradeInfo = ai.spark.net.buy.define.UpgradeInfo
