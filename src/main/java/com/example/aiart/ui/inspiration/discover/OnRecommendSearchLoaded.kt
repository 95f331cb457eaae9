/*
 * Publishes the recommended keywords, as received, to recommendKey.
 */
package com.example.aiart.ui.inspiration.discover

import com.ai.lib.network.server.response_model.DiscoverSearchKeyBean

fun DiscoverVm.onRecommendSearchLoaded(it: List<DiscoverSearchKeyBean>) {
    recommendKey.value = it
}
