/*
 * Pairs a tag with whether its first-page loader should be hidden.
 */
package com.example.aiart.ui.inspiration.discover

data class LoadingStatus(val type: String?, val hide: Boolean)
