package unnamed

import com.ai.lib.network.server.http.JsonRequestBody

/**
 * Starts log lines and request parameters.
 */
object TextBuilder {

    /** A log line that starts with text, for appending to. */
    @JvmStatic
    fun d(text: String): StringBuilder = StringBuilder(text)

    /** Request parameters holding key = value. */
    fun paramsOf(key: String, value: String?): JsonRequestBody.ParamsBuilder =
        JsonRequestBody.ParamsBuilder().putString(key, value)

    /**
     * params, create and start are other names for paramsOf. Each returns a new builder holding
     * the one pair.
     */
    fun params(key: String, value: String?) = paramsOf(key, value)

    fun create(key: String, value: String?) = paramsOf(key, value)

    fun start(key: String, value: String?) = paramsOf(key, value)
}
