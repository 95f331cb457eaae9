/*
 * Serializable status of an avatar task filled by Gson, holding per-output details, remaining
 * seconds, numeric state, failure reason and aspect ratio.
 */
package com.ai.lib.network.server.response_model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class AvatarTaskResult : Serializable {
    @SerializedName("details")
    var details: ArrayList<AvatarDetails>? = null

    @SerializedName("doneRemainSeconds")
    var doneRemainSeconds = 0

    @SerializedName("state")
    var state = 0

    @SerializedName("userId")
    var userId: Long = 0

    @SerializedName("failReason")
    var failReason: String = ""

    @SerializedName("logId")
    var logId: String = ""

    /**
     * Stays 1 when the JSON has no aspectRatio, because the no-argument constructor sets it.
     */
    @SerializedName("aspectRatio")
    var aspectRatio = 1

    /**
     * Equal only to an object of exactly this class with the same logId; state, details and other
     * fields are ignored.
     */
    override fun equals(o: Any?): Boolean {
        return if (this === o){
            true
        }else if (o == null || AvatarTaskResult::class.java != o.javaClass){
            false
        }else o is AvatarTaskResult && logId == o.logId
    }
}
