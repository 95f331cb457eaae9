/*
 * Lets stack code name the base library's ActivityStackHolder; same type.
 */
package stack

typealias ActivityStackHolder = com.ai.lib.base.ActivityStackHolder
