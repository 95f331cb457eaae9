/*
 * Holds an inspiration prompt with its style, model and image size. Every parameter has a default,
 * so it can be built without arguments.
 */
package com.ai.lib.network.server.response_model

import java.io.Serializable

data class InspireV2Bean(
    // 灵感提示词编码
    var code: String = "",
    var name: String = "",
    var sampleImgUrl: String = "",
    var styleCode: String? = null,
    var styleName: String? = null,
    var text: String = "",
    var modelName: String? = null,// 模型名字
    var modelType: Int? = null,
    var height: Int = 0,
    var width: Int = 0,
   ) : Serializable {
   }
