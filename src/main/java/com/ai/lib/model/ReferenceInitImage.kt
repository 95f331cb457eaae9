/*
 * Immutable pair of a Long id and a response, with data-class equality comparing both.
 */
package com.ai.lib.model

import com.ai.lib.network.server.response_model.ReferenceInitImageResponse

data class ReferenceInitImage(
    val id:Long,
    val referenceInitImageResponse : ReferenceInitImageResponse
)
