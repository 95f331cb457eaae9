/*
 * Data holder for one tool entry; desc binds to the JSON name description.
 */
package com.ai.lib.network.server.response_model

import json.JsonName

data class AiToolsItemBean(
    val name: String?,
    @field:JsonName("description")
    val desc: String?,
    val code: String?,
    val fileType: Int,
    val filePath: String?,
    val listShowType: Int,
    var targetCode: String?,
    var imgUrl: String?
) {

    /**
     * Returns true only for fileType 2.
     */
    fun isVideo(): Boolean {
        return fileType == 2
    }
}
