/*
 * Holds a business tag and scene code, both nullable and mutable.
 */
package com.ai.lib.network.server.response_model

data class ABTestBean(
    var busTag: String?,
    var sceneCode: String?,
)
