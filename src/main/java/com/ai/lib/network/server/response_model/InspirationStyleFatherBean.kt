/*
 * Wraps a nullable list of inspiration styles under img.
 */
package com.ai.lib.network.server.response_model

data class InspirationStyleFatherBean(
    val img :List<InspirationStyleBean>?
)
