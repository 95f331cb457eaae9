/*
 * Immutable record of four nullable strings, each defaulting to null.
 */
package com.ai.lib.network.server.response_model

data class WanFaClassify(
    val code: String? = null,
    val filePath: String? = null,
    val description: String? = null,
    val name: String? = null
)
