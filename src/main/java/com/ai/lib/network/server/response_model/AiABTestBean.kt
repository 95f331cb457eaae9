package com.ai.lib.network.server.response_model

/**
 * busTag defaults to an empty string, never null.
 */
class AiABTestBean {
    var busTag = ""

    override fun toString(): String {
        return "AiABTestBean(busTag='$busTag')"
    }
}
