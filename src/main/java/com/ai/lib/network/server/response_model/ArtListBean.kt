/*
 * Wraps a nullable list of ModeItemBean entries from one response.
 */
package com.ai.lib.network.server.response_model

data class ArtListBean(
    val list: List<ModeItemBean>?
)
