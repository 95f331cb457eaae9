package unnamed

import com.ai.lib.network.server.http.JsonRequestBody
import okhttp3.RequestBody

/**
 * Request bodies that carry one stored app preference, e.g. the user id.
 */
object RequestBodyFactory {
    /** Adds the preference stored under key ("" when none) and builds the body. */
    fun create(params: JsonRequestBody.ParamsBuilder, key: String): RequestBody = LogUtils.buildRequestBody(params, key)
}

/** RequestBodyFactory.create as a builder call: adds the stored preference under key and builds. */
fun JsonRequestBody.ParamsBuilder.buildAndPut(key: String): RequestBody = RequestBodyFactory.create(this, key)
