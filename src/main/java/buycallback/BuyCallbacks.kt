/*
 * Short names in this package for the billing library's connect, acknowledge, history and SKU
 * details callbacks.
 */
package buycallback

typealias AcknowledgeCallback = ai.spark.net.buy.callback.AcknowledgeCallback
typealias ConnectCallback = ai.spark.net.buy.callback.ConnectCallback
typealias HistoryCallback = ai.spark.net.buy.callback.HistoryCallback
typealias SkuDetailsCallback = ai.spark.net.buy.callback.SkuDetailsCallback
