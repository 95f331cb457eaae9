/*
 * One recommended image entry; tag is read from the JSON key classifyTag, while the other fields
 * carry no JsonKey.
 */
package com.ai.lib.network.server.response_model

import json.JsonKey

data class RecommendImageBean(
    @JsonKey("classifyTag")
    val tag: String?,
    val dataId: String?,
    val height: Int,
    val width: Int,
    val imgUrl: String?,
    val name: String?,
    val prompt: String?,
    val thumbnailImgUrl: String?,
)
