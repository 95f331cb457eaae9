/*
 * Mutable image record: a nullable hash, URL, mask URL and a weight, defaulting to empty or zero.
 */
package com.ai.lib.model

class InitImage {
    var imgHash: String? = null
    var imgUrl: String = ""
    var maskImgUrl: String = ""
    var weight: Float = 0.0f
}
