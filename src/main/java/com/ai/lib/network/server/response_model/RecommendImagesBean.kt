/*
 * Wraps a non-null list of recommended image entries named hits.
 */
package com.ai.lib.network.server.response_model

data class RecommendImagesBean(
    val hits: List<RecommendImageBean>,
)
