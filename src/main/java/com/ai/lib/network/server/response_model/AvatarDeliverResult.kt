/*
 * Serializable delivery record whose three fields Gson fills from the JSON keys of the same names.
 */
package com.ai.lib.network.server.response_model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AvatarDeliverResult : Serializable {
    @SerializedName("userId")
    var userId: Long = 0

    @SerializedName("logId")
    var logId: String = ""

    @SerializedName("state")
    var state: String = ""

    /**
     * Equal only to an object of exactly this class with the same logId; userId and state are
     * ignored.
     */
    override fun equals(o: Any?): Boolean {
        return if (this === o){
            true
        }else if (o == null || AvatarDeliverResult::class.java != o.javaClass){
            false
        }else o is AvatarDeliverResult && logId == o.logId
    }
}
