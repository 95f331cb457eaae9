/*
 * Serializable prompt preset: text, negative text, sample and original sample images, classify and
 * busType codes, tips and model name; every field except id carries b_2.
 */
package com.ai.lib.network.server.response_model

import androidx.annotation.Keep

import fc.b_2

import java.io.Serializable

/**
 * Keep tells code shrinkers not to strip or rename this class.
 */
@Keep
class StylePrompt : Serializable {
    var id: Long = 0L

    @b_2("code")
    var code: String = ""

    @b_2("name")
    var name: String = ""

    @b_2("text")
    var text: String = ""

    @b_2("sampleImgUrl")
    var sampleImgUrl: String = ""

    @b_2("sampleOriImgUrl")
    var sampleOriImgUrl: String = ""

    @b_2("classify")
    var classify: Int = 0

    @b_2("busType")
    var busType: Int = 0

    //tips
    @b_2("tips")
    var tips: String = ""

    //模型名称
    @b_2("modelName")
    var modelName: String = ""

    //反向提示词
    @b_2("negativeText")
    var negativeText: String = ""
}
