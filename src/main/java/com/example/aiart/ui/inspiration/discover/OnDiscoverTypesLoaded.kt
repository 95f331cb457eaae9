/*
 * Keeps only types with a non-blank tag, puts DiscoverType(null) first, and publishes the list to
 * tagList.
 */
package com.example.aiart.ui.inspiration.discover

import com.ai.lib.network.server.response_model.DiscoverType

fun DiscoverVm.onDiscoverTypesLoaded(it: List<DiscoverType>) {
    val filtered = it.filter { !it.tag.isNullOrBlank() }.toMutableList()
    filtered.add(0, DiscoverType(null))
    tagList.value = filtered
}
