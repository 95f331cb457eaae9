/*
 * Serializable record of one avatar output with its image URL, thumbnail URL and optional style
 * list, filled by Gson.
 */
package com.ai.lib.network.server.response_model

import com.ai.lib.model.AvatarStyle

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class AvatarDetails : Serializable {
    @SerializedName("style")
    var style: ArrayList<AvatarStyle>? = null

    @SerializedName("imgUrl")
    var imgUrl: String = ""

    @SerializedName("thumbnail")
    var thumbnail: String = ""
}
