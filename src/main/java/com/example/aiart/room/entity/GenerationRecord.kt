/*
 * Holds one generation record whose details and prompts are kept as JSON strings and turned into
 * typed lists on demand. Each list is parsed from its string with the object returned by r_2.a()
 * and a type token. A null parse result yields an empty ArrayList instead, so callers never
 * receive null.
 */
package com.example.aiart.room.entity

import androidx.navigation.r_2
import com.ai.lib.network.server.response_model.DetailInfo
import com.ai.lib.network.server.response_model.PromptText
import com.google.gson.reflect.TypeToken

data class GenerationRecord(@JvmField val details: String,
                            @JvmField val createTime: String,
                            @JvmField val imageNum: String,
                            @JvmField val logId: String,
                            @JvmField val prompts: String,
                            @JvmField val seed: Int,
                            @JvmField val aspectRatio: Int,
                            @JvmField val state: Int,
                            @JvmField val step: Int,
                            @JvmField val styleCode: String,
                            @JvmField val busType: Int,
                            @JvmField val initImgUrl: String,
                            @JvmField val initImgHash: String?,
                            @JvmField val initImgWeight: Float,
                            @JvmField val maskImgUrl: String,
                            @JvmField val modelName: String,
                            @JvmField val width: Int,
                            @JvmField val height: Int,
                            @JvmField val iconCode: String,
                            @JvmField val themeName: String?,
                            @JvmField val failReason: String,
                            @JvmField val previewMask: Int,
                            @JvmField val outputType: Int
) {
    /**
     * id is declared outside the constructor, so it takes no part in the data class equals,
     * hashCode, copy or toString; it stays 0 until assigned.
     */
    @JvmField
    var id: Long = 0

    /**
     * 将[prompts]掉换成List
     */
    /**
     * 将[details]转换成List
     */
    fun convertDetailsToList(): ArrayList<DetailInfo> =
        r_2.a().fromJson<ArrayList<DetailInfo>>(details, DetailsListTypeToken().type) ?: ArrayList()

    fun convertPromptsToList(): ArrayList<PromptText> {
        // The anonymous subclass keeps ArrayList<PromptText> in its generic superclass, so
        // token.type carries the element type; details uses the named DetailsListTypeToken for the
        // same purpose.
        val token = object : TypeToken<ArrayList<PromptText>>() {}
        return r_2.a().fromJson<ArrayList<PromptText>>(prompts, token.type) ?: ArrayList()
    }
}
