/*
 * Lets listitem code name the base adapter's generic row delegate directly.
 */
package listitem

typealias ItemViewDelegate<T> = baseadapter.ItemViewDelegate<T>
