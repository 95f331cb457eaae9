package com.ai.lib.network.server.response_model

import fc.b_2

import java.io.Serializable

class VideoStyleModel : Serializable {

    /**
     * Gif and Video share value 1, so mediaType 1 cannot tell them apart.
     */
    enum class MediaType(val value: Int) {
        Image(0),
        Gif(1),
        Video(1)
    }

    //列表媒体类型
    @b_2("mediaType")
    var mediaType: Int = 0

    //图片地址
    @b_2("imgUrl")
    var imgUrl: String = ""

    //样式名称
    @b_2("name")
    var name: String = ""

    @b_2("styleTag")
    var styleTag: String = ""

    /** The name under which the result screen reads it. */
    val styleName: String
        get() = name

}
