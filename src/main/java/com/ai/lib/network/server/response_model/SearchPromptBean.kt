/*
 * Serializable record of a searched prompt: images, prompt text, style, model and pixel size.
 */
package com.ai.lib.network.server.response_model

import java.io.Serializable

class SearchPromptBean : Serializable {

    var name: String = ""
    var imgUrl: String = ""
    var thumbnailImgUrl: String = ""
    var prompt: String = ""
    //样式code
    var styleCode: String = ""
    /**
     * Starts at 1 but is nullable.
     */
    var modelType: Int? = 1
    var modelName: String? = null
    var width: Int = 0
    var height: Int = 0
}
