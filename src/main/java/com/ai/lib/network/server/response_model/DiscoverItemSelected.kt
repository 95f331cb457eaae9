/*
 * Mutable holder for one selected discover item, null until an item is set.
 */
package com.ai.lib.network.server.response_model

data class DiscoverItemSelected(
    var discoverItem: DiscoverItemBean? = null
)
