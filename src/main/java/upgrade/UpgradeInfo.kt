/*
 * Gives the upgrade package ai.spark.net.buy.define.UpgradeInfo under the same short name.
 */
package upgrade

typealias UpgradeInfo = ai.spark.net.buy.define.UpgradeInfo
