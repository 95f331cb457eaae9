/*
 * Short names here for the billing library's consume and history callbacks.
 */
package callback

typealias ConsumeCallback = ai.spark.net.buy.callback.ConsumeCallback
typealias HistoryCallback = ai.spark.net.buy.callback.HistoryCallback
