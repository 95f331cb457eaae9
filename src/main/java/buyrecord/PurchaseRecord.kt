/*
 * Lets this package use the billing library's purchase record by a short name.
 */
package buyrecord

typealias PurchaseRecord = ai.spark.net.buy.define.PurchaseRecord
