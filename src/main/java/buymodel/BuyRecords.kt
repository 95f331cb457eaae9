/*
 * Local short names for the billing library's purchase and upgrade types.
 */
package buymodel

typealias PurchaseRecord = ai.spark.net.buy.define.PurchaseRecord
typealias UpgradeInfo = ai.spark.net.buy.define.UpgradeInfo
