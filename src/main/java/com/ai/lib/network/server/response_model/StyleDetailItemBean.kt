/*
 * Mutable image-and-prompt item with a sort value; aspectRatio defaults to -1.
 */
package com.ai.lib.network.server.response_model

class StyleDetailItemBean {
    var imageUrl: String = ""
    var prompt: String = ""
    var sort: Int = 0
    var aspectRatio: Int = -1
    var homeInfoCode: String = ""

}
