/*
 * Serializable avatar style record whose fields default to empty strings or false.
 */
package com.ai.lib.model

import java.io.Serializable

class AvatarStyle : Serializable {
    var isCollapse = false
    var sampleImgUrl = ""
    var styleCode = ""
    var styleName = ""
    var className = ""
}
