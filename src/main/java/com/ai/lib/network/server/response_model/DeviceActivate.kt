/*
 * Reads the userId key into the property uesrId as a String.
 */
package com.ai.lib.network.server.response_model

import fc.SerializedName
import java.io.Serializable

class DeviceActivate : Serializable {

    @SerializedName("userId")
    var uesrId: String = ""
}
