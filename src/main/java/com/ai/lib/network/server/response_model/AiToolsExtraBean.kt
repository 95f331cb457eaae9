/*
 * Immutable pair of a nullable code and image URL.
 */
package com.ai.lib.network.server.response_model

data class AiToolsExtraBean(
    val code: String?,
    val imgUrl: String?
)
