/*
 * Mutable holder for an initial image URL and homepage info code, both empty by default.
 */
package com.ai.lib.network.server.response_model

class ChrisCreateOrderExt {
    var initImgUrl : String = ""
    var homepageInfoCode: String = ""
}
