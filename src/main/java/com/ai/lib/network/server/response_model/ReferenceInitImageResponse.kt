/*
 * A reference init image response with a code, busType, image URL and ratioIndex, each bound by
 * JsonKey and defaulting to empty or 0.
 */
package com.ai.lib.network.server.response_model

import json.JsonKey

class ReferenceInitImageResponse {

    @JsonKey("code")
    var code: String = ""

    @JsonKey("busType")
    var busType: Int = 0

    @JsonKey("imgUrl")
    var imgUrl: String = ""

    @JsonKey("ratioIndex")
    var ratioIndex: Int  = 0
}
