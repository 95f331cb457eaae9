package com.ai.lib.network.server.api

/**
 * The codes a request reports when it never got a server result: the HTTP call failed, or
 * anything else was thrown. Both lie outside the server's own ErrCode values and the -1/-2 that
 * parseResult uses.
 */
enum class ApiExceptionEnum(val code: Int, val message: String) {
    API_HTTP_EXCEPTION(1001, "Network error, please try again"),
    /**
     * Screens compare against code or value, so keep both numbers unchanged.
     */
    API_EXCEPTION_DEFAULT(1000, "Something went wrong, please try again");

    /** Same as code, under the name some screens read. */
    val value: Int
        get() = code
}
