/*
 * Lets listitem code name the base adapter's row holder directly.
 */
package listitem

typealias ViewHolder = baseadapter.ViewHolder
