/*
 * A search item with a name defaulting to empty, usable as HomepageData.
 */
package com.ai.lib.network.server.response_model

data class SearchBean (
    val name: String = "",
    ): HomepageData
