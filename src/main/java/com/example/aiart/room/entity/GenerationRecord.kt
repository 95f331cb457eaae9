package com.example.aiart.room.entity

import androidx.navigation.r_2
import com.ai.lib.network.server.response_model.DetailInfo
import com.ai.lib.network.server.response_model.PromptText
import com.google.gson.reflect.TypeToken

/**
 * Room entity whose list-like fields such as prompts are kept as serialized strings and parsed on
 * demand.
 */
data class GenerationRecord(val details: String,
                            val createTime: String,
                            val imageNum: String,
                            val logId: String,
                            val prompts: String,
                            val seed: Int,
                            val aspectRatio: Int,
                            val state: Int,
                            val step: Int,
                            val styleCode: String,
                            val busType: Int,
                            val initImgUrl: String,
                            val initImgHash: String?,
                            val initImgWeight: Float,
                            val maskImgUrl: String,
                            val modelName: String,
                            val width: Int,
                            val height: Int,
                            val iconCode: String,
                            val themeName: String?,
                            val failReason: String,
                            val previewMask: Int,
                            val outputType: Int
) {
    /**
     * Starts at 0 until a stored row assigns it; it is declared outside the constructor so it
     * takes no part in equals, hashCode or copy.
     */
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
        // The anonymous subclass captures the generic ArrayList<PromptText> type so it survives
        // erasure and can be passed to the parser.
        val token = object : TypeToken<ArrayList<PromptText>>() {}
        return r_2.a().fromJson<ArrayList<PromptText>>(prompts, token.type)
    }
}
