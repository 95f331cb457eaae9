/*
 * Gives package activities the name ActivityStackHolder for com.ai.lib.base.ActivityStackHolder.
 */
package activities

typealias ActivityStackHolder = com.ai.lib.base.ActivityStackHolder
