/*
 * Gives itemdelegate code the base adapter's row delegate and holder under short names.
 */
package itemdelegate

typealias ItemViewDelegate<T> = baseadapter.ItemViewDelegate<T>
typealias ViewHolder = baseadapter.ViewHolder
