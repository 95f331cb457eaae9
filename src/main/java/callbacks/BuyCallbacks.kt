/*
 * Lets this package name all five billing library callbacks (acknowledge, connect, consume,
 * history and SKU details) without their full package.
 */
package callbacks

typealias AcknowledgeCallback = ai.spark.net.buy.callback.AcknowledgeCallback
typealias ConnectCallback = ai.spark.net.buy.callback.ConnectCallback
typealias ConsumeCallback = ai.spark.net.buy.callback.ConsumeCallback
typealias HistoryCallback = ai.spark.net.buy.callback.HistoryCallback
typealias SkuDetailsCallback = ai.spark.net.buy.callback.SkuDetailsCallback
