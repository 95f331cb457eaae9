/*
 * Moves page from 1 to 2 and publishes non-empty hits to imageList. It sets noMore when there are
 * fewer than 20 hits, then hides the loader.
 */
package com.example.aiart.ui.inspiration.discover

import com.ai.lib.network.server.response_model.DiscoverBean

fun DiscoverVm.onFirstPageLoaded(it: DiscoverBean, typeTag: String?) {
    page++
    loading = false
    if (!it.hits.isNullOrEmpty()) {
        imageList.value = it.hits
    }
    noMore = (it.hits?.size ?: 0) < 20
    loadState.postValue(LoadingStatus(typeTag, true))
}
