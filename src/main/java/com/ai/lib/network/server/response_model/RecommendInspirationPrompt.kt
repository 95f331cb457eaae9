/*
 * An inspiration prompt text whose busType defaults to 6 when not passed.
 */
package com.ai.lib.network.server.response_model

import json.JsonKey

data class RecommendInspirationPrompt(
    val busType: Int=6,
    @JsonKey("text")
    val text: String,
)
