/*
 * Lets this package refer to the billing library's acknowledge, consume, history and SKU details
 * callbacks by short names.
 */
package billing.callbacks

typealias AcknowledgeCallback = ai.spark.net.buy.callback.AcknowledgeCallback
typealias ConsumeCallback = ai.spark.net.buy.callback.ConsumeCallback
typealias HistoryCallback = ai.spark.net.buy.callback.HistoryCallback
typealias SkuDetailsCallback = ai.spark.net.buy.callback.SkuDetailsCallback
