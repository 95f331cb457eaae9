/*
 * Wraps an optional list of discover items, which stays null when no list is passed.
 */
package com.ai.lib.network.server.response_model

data class DiscoverBean(
    val hits: List<DiscoverItemBean>? = null,
)
