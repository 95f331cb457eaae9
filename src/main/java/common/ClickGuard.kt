/*
 * Makes okio.ClickGuard reachable under the same name in package common.
 */
package common

typealias ClickGuard = okio.ClickGuard
