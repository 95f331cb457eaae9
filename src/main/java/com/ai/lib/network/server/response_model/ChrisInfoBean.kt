/*
 * Holds one item's order, payment and generation state and copies it into a new AlBumBean on
 * request.
 */
package com.ai.lib.network.server.response_model

class ChrisInfoBean {
    var createTime: String = ""
    var coverImgMd5: String = ""
    var coverImgUrl: String = ""
    var failReason: String = ""
    var homepageInfoCode: String = ""
    var name: String = ""
    var previewMask: Int = 0
    var orderDeveloperPayload: String? = null
    var orderId: String = ""
    var imgNum: Int = 0
    var initImgUrl: String? = null
        private set
    var logId: String = ""
    var payState: Int = 0
    var state: Int = 0
    var userId: Long = 0
    var progress: Float? = 0.4f
    /**
     * Fixed at 300 and 400, so every AlBumBean built here gets these sizes.
     */
    val height = 300
    val width = 400
    var remainCompletedTime: Int = 0
    /**
     * Arguments reach AlBumBean by position, so this order must match its constructor; swapping
     * two Strings such as logId and orderId would still compile.
     */
    fun convertToAlbum(): AlBumBean {
        return AlBumBean(
            name,
            coverImgUrl,
            createTime,
            failReason,
            homepageInfoCode,
            logId,
            orderId,
            orderDeveloperPayload,
            state,
            payState,
            imgNum,
            previewMask,
            remainCompletedTime,
            height,
            width,
            initImgUrl
        )
    }
}
