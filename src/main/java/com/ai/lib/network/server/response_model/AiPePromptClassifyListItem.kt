package com.ai.lib.network.server.response_model

import java.io.Serializable

open class AiPePromptClassifyListItem(
    val classify: Classify? = null,
    val prompts: List<Prompt>? = null
) : Serializable {

    /**
     * Nested types implement Serializable themselves; otherwise serializing the outer item would
     * fail on these fields.
     */
    class Classify(
        val code: String? = null,
        val imageUrl: String? = null,
        val description: String? = null,
        val name: String? = null,
        val sort: Int? = null
    ):Serializable

    /**
     * Each prompt carries both a numeric classify and a string classifyCode.
     */
    class Prompt(
        val busType: Int? = null,
        val classify: Int? = null,
        val classifyCode: String? = null,
        val code: String? = null,
        val modelName: String? = null, // 模型名
        val name: String? = null,
        val negativeText: String? = null,
        val sampleImgUrl: String? = null,
        val sampleOriImgUrl: String? = null, // 原图地址
        val text: String? = null,
        val tips: String? = null
    ):Serializable
}
