/*
 * Lets this package name ai.spark.net.buy.BuyPlatform without importing it.
 */
package platform

typealias BuyPlatform = ai.spark.net.buy.BuyPlatform
