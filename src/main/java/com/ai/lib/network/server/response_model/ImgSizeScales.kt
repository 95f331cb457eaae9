/*
 * Describes one aspect-ratio option; the defaults give a square 512 by 512 choice labelled 1:1 at
 * index 2.
 */
package com.ai.lib.network.server.response_model

import java.io.Serializable

/**
 * des : 宽高比集合
 */
class ImgSizeScales : Serializable {
    var name: String = "1:1"
    var desc: String = "1:1"
    var heightPx = 512
    var widthPx = 512
    var index: Int = 2
}
