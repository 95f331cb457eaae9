package com.ai.lib.network.server.response_model

import com.ai.lib.model.Constants
import com.ai.lib.utils.AppGlobal

import fc.b_2

import java.io.Serializable

class GenerationResult : Serializable {
    @b_2("aspectRatio")
    var aspectRatio = 0

    @b_2("busType")
    var busType = 0

    @b_2("effectPreview")
    var effectPreview = 0

    @b_2("failReason")
    var failReason: String = ""

    @b_2("featureList")
    var featureList: List<String>? = null

    @b_2("height")
    var height = 0

    @b_2("imageNum")
    var imageNum = 0

    @b_2("initImgUrl")
    var initImgUrl: String = ""

    @b_2("initImgHash")
    var initImgHash: String? = ""

    @b_2("initImgWeight")
    var initImgWeight = 0f

    @b_2("outputType")
    var outputType = 0

    /** 生图进度 */
    @b_2("progress")
    var progress = 0f
        /**
         * The setter is private, so only deserialization writes progress.
         */
        private set

    @b_2("remainCompleateTime")
    var remainCompleateTime = 0

    @b_2("seed")
    var seed = 0

    @b_2("state")
    var state = 0

    @b_2("step")
    var step = 0

    /** 风格 */
    @b_2("styleCode")
    var styleCode: String = ""

    @b_2("submitUserType")
    var submitUserType = 0

    @b_2("width")
    var width = 0

    @b_2("details")
    var details: ArrayList<DetailInfo>? = null

    @b_2("logId")
    var logId: String = ""

    @b_2("previewMask")
    var previewMask = 0

    @b_2("maskImgUrl")
    var maskImgUrl: String = ""

    @b_2("prompts")
    var prompts: ArrayList<PromptText>? = null

    @b_2("effectOption")
    var effectOption: EffectOptionBean? = null

    @b_2("userId")
    var userId: Long = 0

    /**
     * antiFrud and parentStyleCode carry no b_2 name and rely on the plain field name.
     */
    var antiFrud = 0

    var parentStyleCode: String = ""

    @b_2("modelName")
    var modelName: String = ""

    @b_2("modelType")
    var modelType: String = ""

    @b_2("themeName")
    var themeName: String = ""

    @b_2("iconCode")
    var iconCode: String = ""

    /**
     * createTime is a string that defaults to "0", not to an empty string.
     */
    @b_2("createTime")
    var createTime: String = "0"

    /**
     * Identity is logId alone, so two results for the same log compare equal even if progress or
     * state differ. hashCode is not overridden to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as GenerationResult
        return logId == that.logId
    }

    fun effectOptionToString(): String {
        return AppGlobal.gson.toJson(effectOption)
    }

    fun showMask(): Boolean {
        return previewMask != 0
    }

    val needShowDiskDialog: Boolean
        get() = antiFrud == 1

    val promptText: String
        get() {
            // Returns the text of the first prompt whose classify is 0; empty when none match or
            // prompts is null.
            prompts?.forEach {
                if (it.classify == 0){
                    return it.text
                }
            }
            return ""
        }

    val coverImage: DetailInfo?
        get() {
            // Only generating-to-video results have a cover, taken as the first detail; otherwise
            // null.
            return if (busType == Constants.BUS_TYPE_GENERATING_TO_VIDEO) {
                details?.getOrNull(0)
            } else {
                null
            }
        }

    val isVideoToVideo: Boolean
        get() {
            // A busType of 8 marks a video-to-video result.
            return busType == 8
        }
}
