/*
 * Carries a search keyword, which may be null, with an integer field named isPrefill.
 */
package com.ai.lib.network.server.response_model

data class DiscoverSearchKeyBean(
    val isPrefill: Int,
    val keyword: String?,
)
