/*
 * Gives the billing library's platform entry type a short local name.
 */
package buysdk

typealias BuyPlatform = ai.spark.net.buy.BuyPlatform
