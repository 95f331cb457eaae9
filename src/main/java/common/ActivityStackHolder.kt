/*
 * Lets code in package common use the base library's ActivityStackHolder.
 */
package common

typealias ActivityStackHolder = com.ai.lib.base.ActivityStackHolder
