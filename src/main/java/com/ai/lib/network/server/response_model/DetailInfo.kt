/*
 * Open, serializable record of one generated media item: media and MIME type, image and thumbnail
 * URLs with their MD5 values, style tag and log ids. Each annotation repeats its property's name,
 * so renaming a property keeps the key.
 */
package com.ai.lib.network.server.response_model

import fc.SerializedName
import java.io.Serializable

/**
 * 对应获取的生成信息
 */
open class DetailInfo : Serializable {
    @SerializedName("mediaType")
    var mediaType: Int = 0

    @SerializedName("imgUrl")
    var imgUrl: String = ""

    @SerializedName("logDetailId")
    var logDetailId: String = ""

    @SerializedName("logId")
    var logId: String = ""

    @SerializedName("mimeType")
    var mimeType: String = ""

    @SerializedName("thumbnail")
    var thumbnail: String = ""

    @SerializedName("originMD5")
    var originMD5: String = ""

    @SerializedName("thumbnailMD5")
    var thumbnailMD5: String = ""

    @SerializedName("styleTag")
    var styleTag: String = ""
}
