package outline

import com.ai.lib.network.server.http.JsonRequestBody
import okhttp3.RequestBody
import unnamed.LogUtils

/** Finishes request parameters: adds the stored value of userIdKey and builds the body. */
object RequestBodyBuilder {
    /**
     * userIdKey names the stored value to add, not the value itself.
     */
    fun build(params: JsonRequestBody.ParamsBuilder, userIdKey: String): RequestBody =
        LogUtils.buildRequestBody(params, userIdKey)
}
