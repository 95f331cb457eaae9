package com.ai.lib.network.server.http

/**
 * Key/value request parameters, collected into the same JSON body as JsonRequestBody.ParamsBuilder.
 */
class RequestParams {

    class Builder {
        private val params = JsonRequestBody.ParamsBuilder()

        /** A null value is left out of the body. */
        fun add(key: String, value: Any?): Builder {
            params.putObject(key, value)
            // Returning this lets calls chain, as in Builder().add("a", 1).add("b", 2).build().
            return this
        }

        fun build(): JsonRequestBody = params.build()
    }
}
