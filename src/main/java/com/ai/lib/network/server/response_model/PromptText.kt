package com.ai.lib.network.server.response_model

import fc.JsonName

import java.io.Serializable

/**
 * 提示文本
 */
class PromptText : Serializable {


    /**
     * 输入健类型 1 或 2
     */
    @JsonName("classify")
    var classify: Int = 0


    /**
     * 提示文本
     */
    @JsonName("text")
    var text: String = ""
}
