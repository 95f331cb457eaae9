/*
 * Holds a recommendation's image settings, mapped from JSON by each JsonKey; numbers default to 0,
 * strings to empty, and the prompt list and init image to null.
 */
package com.ai.lib.network.server.response_model

import json.JsonKey

import java.io.Serializable
import java.util.ArrayList

class RecommandDetail : Serializable{
    @JsonKey("busType")
    var busType: Int = 0

    @JsonKey("imgUrl")
    var imgUrl: String = ""

    @JsonKey("styleCode")
    var styleCode: String = ""

    @JsonKey("seed")
    var seed: Int = 0

    @JsonKey("prompts")
    var prompts: ArrayList<PromptText>? = null

    @JsonKey("aspectRatio")
    var aspectRatio: Int = 0

    /**
     * The JSON key is "steps" but the property is step.
     */
    @JsonKey("steps")
    var step: Int = 0

    @JsonKey("initImage")
    var initImage: InitImageReference? = null
}
