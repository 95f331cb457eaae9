package com.example.aiart.ui.generate

import com.stx.xhb.xbanner.entity.BaseBannerInfo

/** A recommended image shown in the generating screen's banner while the user waits. */
class RecImageModel(val url: String, val height: Int, val width: Int) : BaseBannerInfo {
    /**
     * Only the URL reaches the banner; the width and height are not passed to it.
     */
    override fun getXBannerUrl(): Any = url

    /**
     * Empty, so the banner shows no caption.
     */
    override fun getXBannerTitle(): String = ""
}

/** The banner model under the name the generating screen builds it with. */
typealias DownloadCallback = RecImageModel
