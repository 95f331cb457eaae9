/*
 * Pairs an image URL with a local path that can be reassigned; either can be null.
 */
package com.ai.lib.network.server.response_model

data class DemoCacheBean(
    val imageUrl: String?,
    var localPath: String?
)
