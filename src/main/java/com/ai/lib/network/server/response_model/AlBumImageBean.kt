/*
 * Album image entry; thumbnailUrl maps to the JSON name imgThumbnailUrl.
 */
package com.ai.lib.network.server.response_model

import json.JsonName

data class AlBumImageBean(
    val imgUrl: String?,
    val logDetailId: String?,
    val logId: String?,
    val playTag: String?,
    @field:JsonName("imgThumbnailUrl")
    val thumbnailUrl: String?
) {
    /**
     * Declared in the class body, so equals and copy ignore it.
     */
    var action: Int = 0
}
