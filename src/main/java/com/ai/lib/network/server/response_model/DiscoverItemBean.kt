/*
 * Describes one discover entry with its image, size, prompt, style and model data, and turns it
 * into an InspireV2Bean. It implements Serializable, so the whole object, belongPageTag included,
 * can go through Java serialization.
 */
package com.ai.lib.network.server.response_model

import fc.b_2
import java.io.Serializable

data class DiscoverItemBean(
    @b_2("classifyTag")
    val tag: String?,
    val dataId: String?,
    val height :Int,
    val width :Int,
    val imgUrl: String?,
    val name: String?,
    val prompt: String?,
    val styleCode: String?,
    val styleName: String?,
    val thumbnailImgUrl: String?,
    val modelName: String?,
    val modelType: Int?,
):Serializable {

    /**
     * Declared outside the constructor, so equals, hashCode, copy and the componentN functions
     * ignore it, and two items that differ only in this tag still compare equal.
     */
    var belongPageTag: String? = null

    /**
     * Returns a new InspireV2Bean on each call. dataId becomes code, imgUrl becomes sampleImgUrl
     * and prompt becomes text. Null dataId, name, imgUrl and prompt become empty strings, while
     * the style and model fields keep their nulls. tag and thumbnailImgUrl are not copied.
     */
    fun coverToInspireV2Bean(): InspireV2Bean {
        return InspireV2Bean().also {
            it.code = this.dataId.orEmpty()
            it.name = this.name.orEmpty()
            it.sampleImgUrl = this.imgUrl.orEmpty()
            it.styleCode = this.styleCode
            it.styleName = this.styleName
            it.text = this.prompt.orEmpty()
            it.modelName = this.modelName
            it.modelType = this.modelType
            it.height = this.height
            it.width = this.width
        }
    }

    // styleName is not part of the text form
    override fun toString(): String {
        // belongPageTag is also missing from this text.
        return "DiscoverItemBean(tag=$tag, dataId=$dataId, height=$height, width=$width, imgUrl=$imgUrl, name=$name, prompt=$prompt, styleCode=$styleCode, thumbnailImgUrl=$thumbnailImgUrl, modelName=$modelName, modelType=$modelType)"
    }
}
