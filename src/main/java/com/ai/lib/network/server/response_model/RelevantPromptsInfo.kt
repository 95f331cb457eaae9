/*
 * Related prompts for a user's prompt, with highlight and participle string lists; promptList is
 * the only field that can be reassigned.
 */
package com.ai.lib.network.server.response_model

import json.JsonKey

data class RelevantPromptsInfo(
    @JsonKey("userPrompt")
    val userPrompt: String,
    @JsonKey("highLightList")
    val highLightList: List<String>,
    @JsonKey("participles")
    val participles: List<String>,
    @JsonKey("promptList")
    var promptList: List<String>,
)
