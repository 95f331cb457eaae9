/*
 * Names the buy library's PurchaseRecord in this package; same type, no wrapper.
 */
package purchase

typealias PurchaseRecord = ai.spark.net.buy.define.PurchaseRecord
