/*
 * Describes one serializable inspiration prompt. Each field carries a b_2 annotation naming that
 * same field. Strings default to empty, and busType and classify default to zero.
 */
package com.ai.lib.network.server.response_model

import fc.b_2

import java.io.Serializable

class InspirePrompt : Serializable {
    // 灵感提示词名字
    @b_2("name")
    var name = ""

    // 灵感提示词内容
    @b_2("text")
    var text = ""

    // 灵感提示词对应的模型名称
    @b_2("modelName")
    var modelName = ""

    // 灵感提示词预览图
    @b_2("sampleImgUrl")
    var sampleImgUrl = ""

    // 灵感提示词编码
    @b_2("code")
    var code = ""

    @b_2("busType")
    var busType = 0

    @b_2("classify")
    var classify = 0
}
