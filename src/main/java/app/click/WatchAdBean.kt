/*
 * Pairs a fromTag string with a notShowAd flag that defaults to false.
 */
package app.click

data class WatchAdBean(val fromTag: String, val notShowAd: Boolean = false)
