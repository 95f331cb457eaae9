/*
 * Holds the parameters of an image-generation request as nested data classes whose fields all
 * default to null, so callers set only what they need. Every class is Serializable and prints one
 * field per line.
 */
package com.ai.lib.network.server.api.req

import java.io.Serializable

data class ImageToAiRequest(
    var height: Int? = null,
    var images: Int? = null,
    var initImageReq: InitImageReq? = null,
    var prompts: List<Prompt>? = null,
    /**
     * 风格ID
     */
    var styleCode: String? = null,
    var userId: String? = null,
    var width: Int? = null
) : Serializable {
    /**
     * Replaces only the generated toString; equals, hashCode and copy still come from the data
     * class.
     */
    override fun toString(): String {
        return "ImageToAiRequest(height=$height\n images=$images\n initImageReq=$initImageReq\n prompts=$prompts\n styleCode=$styleCode\n userId=$userId\n width=$width)"
    }

    /**
     * Nested types must be Serializable too, because serializing the outer request serializes
     * them.
     */
    data class InitImageReq(
        var imgUrl: String? = null,
        var maskImgUrl: String? = null,
        var weight: Int? = null
    ) : Serializable {
        override fun toString(): String {
            return "InitImageReq(imgUrl=$imgUrl\nmaskImgUrl=$maskImgUrl\nweight=$weight)"
        }
    }

    data class Prompt(
        var classify: String? = null,
        var text: String? = null,
        var weight: Int? = null
    ) : Serializable {
        override fun toString(): String {
            return "Prompt(classify=$classify\n text=$text\nweight=$weight)"
        }
    }
}
