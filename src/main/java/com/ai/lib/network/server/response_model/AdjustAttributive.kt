package com.ai.lib.network.server.response_model

import androidx.annotation.Keep

/**
 * Kept from shrinking so field names still match the serialized keys.
 */
@Keep
data class AdjustAttributive(
    var network: String? = "",
    var campaign: String? = "",
    var adgroup: String? = "",
    var creative: String? = ""
)
