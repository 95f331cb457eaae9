/*
 * Same type as stack.ActivityStackHolder, reachable under the ui package.
 */
package ui

typealias ActivityStackHolder = com.ai.lib.base.ActivityStackHolder
