package unnamed

import com.ai.lib.network.server.http.JsonRequestBody
import okhttp3.RequestBody

/** These parameters plus the stored value of userIdKey, as a JSON request body. */
fun Map<String, Any?>.toRequestBody(userIdKey: String): RequestBody {
    val params = JsonRequestBody.ParamsBuilder()
    // Numbers keep their numeric type. `is String?` also matches null, so null values go through
    // putString. Anything else goes in as an object.
    forEach { (key, value) ->
        when (value) {
            is Number -> params.putNumber(key, value)
            is String? -> params.putString(key, value)
            else -> params.putObject(key, value)
        }
    }
    // The stored value of userIdKey is put after all of the map's entries.
    return LogUtils.buildRequestBody(params, userIdKey)
}
