/*
 * Moves page to 2 and sets imageList even when hits is null or empty, unlike the tag path. It then
 * logs the keyword and the hit count.
 */
package com.example.aiart.ui.inspiration.discover

import com.ai.lib.network.server.response_model.DiscoverBean
import analytics.EventTracker

fun DiscoverVm.onSearchLoaded(it: DiscoverBean, key: String) {
    page++
    loading = false
    imageList.value = it.hits
    noMore = (it.hits?.size ?: 0) < 20
    EventTracker.track(
        "DiscoverSrchPgSrchRsltShw",
        Pair("Keyword", key),
        Pair("ResultCount", it.hits?.size ?: 0)
    )
}
