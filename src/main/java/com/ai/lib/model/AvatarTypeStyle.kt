/*
 * Groups AvatarStyle entries under one class name; the list starts empty.
 */
package com.ai.lib.model

import java.io.Serializable

class AvatarTypeStyle : Serializable {
    var className = ""
    var styleList = ArrayList<AvatarStyle>()
}
