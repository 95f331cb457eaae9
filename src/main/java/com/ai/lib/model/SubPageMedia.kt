/*
 * Mutable media settings: nullable style, type defaulting to "normal", video URL and nullable
 * equities.
 */
package com.ai.lib.model

class SubPageMedia {
    var selectedStyle: String? = null
    var type: String? = "normal"
    // 模板预览视频
    var videoUrl: String = ""
    var equities: MutableList<String>? = null
}
