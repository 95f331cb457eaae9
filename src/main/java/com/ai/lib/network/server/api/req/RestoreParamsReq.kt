/*
 * Both fields are non-null, immutable and required, unlike the nullable image request.
 */
package com.ai.lib.network.server.api.req

data class RestoreParamsReq(
    val productId: String,
    val receipt: String,
)
