/*
 * Holds one generated image on top of DetailInfo: thumbnail and high-resolution paths, size, lock
 * state, preview-mask mode and submitter type. Each mask decision combines previewMask, the item's
 * index in the list and whether a paid product is held.
 */
package com.example.aiart.ui.result.bean

import android.util.Log
import com.ai.lib.network.server.response_model.DetailInfo
import com.ai.lib.utils.AppGlobal

class GenerationPicData(thumbPath: String, waitDown: Boolean = true) : DetailInfo() {
    var mThumbPath: String
    var mHighDPath: String

    var previewMask: Int = 0
    var width: Int = 0

    var height: Int = 0

    var isLocked: Boolean = false
    var mHighResolutionPath: String = ""
    var mHighResolutionImgUrl: String = ""
    var waitDown = true


    /**
     * A value of 2 marks a giveaway; UnlockClickListener sends paid users to the subscription
     * screen when this is 1 or 2.
     */
    var submitUserType: Int = 0

    /** The size as floats, so the save dialog's height/width gives the real aspect ratio. */
    @JvmName("heightAsFloat")
    fun getHeight(): Float = height.toFloat()

    /**
     * JvmName avoids a clash with the getHeight() and getWidth() getters that the Int properties
     * already compile to.
     */
    @JvmName("widthAsFloat")
    fun getWidth(): Float = width.toFloat()

    init {
        mThumbPath = thumbPath
        mHighDPath = ""
        this.waitDown = waitDown
    }

    /**
     * Copies the server fields, starting with an empty thumbnail path and waitDown set to false.
     */
    constructor(detailInfo: DetailInfo) : this("", false) {
        imgUrl = detailInfo.imgUrl
        logDetailId = detailInfo.logDetailId
        logId = detailInfo.logId
        mimeType = detailInfo.mimeType
        thumbnail = detailInfo.thumbnail
        originMD5 = detailInfo.originMD5
        thumbnailMD5 = detailInfo.thumbnailMD5
        mediaType = detailInfo.mediaType
        styleTag = detailInfo.styleTag
    }

    /**
     * 是否是赠送的内容
     */
    fun isGiveAway() = submitUserType == 2

    /**
     * 大图的时候需要处理显示蒙层
     */
    fun resultImageShowMask(indexInList: Int): Boolean {
        Log.d("preViewMaskDTag", "previewMask: $previewMask")
        if (AppGlobal.hasPaidProduct()) {
            return false
        }
        // Modes 1 and 3 mask every image, modes 2 and 4 mask all but the first, and unknown values
        // mask everything; for example, mode 2 at index 1 gives true.
        return when (previewMask) {
            0 -> false
            1 -> true
            2 -> indexInList != 0
            3 -> true

            4 -> indexInList != 0
            else -> true
        }
    }

    fun thumbShowMask(indexInList: Int): Boolean {
        if (AppGlobal.hasPaidProduct()) {
            return false
        }
        // Unlike the large view, modes 2 and 3 leave thumbnails unmasked, so mode 2 at index 1
        // masks the image but not its thumb.
        return when (previewMask) {
            0 -> false
            1 -> true
            2 -> false
            3 -> false

            4 -> indexInList != 0
            else -> true
        }
    }
}
