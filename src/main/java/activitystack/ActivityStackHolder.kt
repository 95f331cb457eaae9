/*
 * Gives package activitystack the same short name for com.ai.lib.base.ActivityStackHolder.
 */
package activitystack

typealias ActivityStackHolder = com.ai.lib.base.ActivityStackHolder
