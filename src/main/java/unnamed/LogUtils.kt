package unnamed

import android.content.Context
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.utils.AppGlobal
import com.example.loglib.AILog
import okhttp3.RequestBody

/**
 * Every log helper here writes one line at info level under the tag it is given.
 */
object LogUtils {

    /** Logs message followed by value under tag, e.g. "orderId = " and "GPA.1" give "orderId = GPA.1". */
    fun logJoined(message: String, value: Any?, tag: String) {
        // A null value is appended as text, e.g. "orderId = " and null give "orderId = null".
        AILog.tag(tag).i(message + value)
    }

    /**
     * printLog, writeLog and logValue are other names for logJoined and log exactly the same way.
     */
    fun printLog(message: String, value: Any?, tag: String) = logJoined(message, value, tag)

    fun writeLog(message: String, value: Any?, tag: String) = logJoined(message, value, tag)

    fun logValue(message: String, value: Any?, tag: String) = logJoined(message, value, tag)

    /** Removes key from the named preferences, e.g. a pending delivery once it has been delivered. */
    fun saveToSp(context: Context, name: String, mode: Int, key: String) {
        // apply writes to disk asynchronously; a read right after sees the removal in memory.
        context.getSharedPreferences(name, mode).edit().remove(key).apply()
    }

    /**
     * Adds the value stored under key in the app preferences ("" when none is stored yet) and
     * builds the request body.
     */
    fun buildRequestBody(params: JsonRequestBody.ParamsBuilder, key: String): RequestBody {
        // This is the same "ai_art_sp" file BaseViewModel writes. A missing key sends "" rather
        // than null.
        params.putString(
            key,
            AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getString(key, "")
        )
        return params.build().toRequestBody()
    }
}
