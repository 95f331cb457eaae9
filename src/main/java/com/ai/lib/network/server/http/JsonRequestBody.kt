/*
 * Collects request parameters in a builder map and serializes them with the shared Gson into a
 * JSON request body. Callers fill a ParamsBuilder, whose put methods skip null values. build()
 * then wraps that same map, adds the app version under "version" and logs the parameters.
 * toRequestBody() produces the final body.
 */
package com.ai.lib.network.server.http

import android.content.pm.PackageManager
import android.util.Log
import com.ai.lib.utils.AppGlobal
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class JsonRequestBody(builder: ParamsBuilder) {

    val MEDIA_TYPE_JSON: MediaType? = "application/json; charset=UTF-8".toMediaTypeOrNull()
    /**
     * This is the builder's own map rather than a copy, so later changes through the builder
     * appear in the body.
     */
    private val params: HashMap<String, Any?> = builder.params

    fun toRequestBody(): RequestBody {
        return RequestBody.create(MEDIA_TYPE_JSON, ParseGsonBeanHelper.gson.toJson(params))
    }

    open class ParamsBuilder {

        val params: HashMap<String, Any?> = HashMap()

        /**
         * Null values are dropped, so their keys are absent from the JSON, and a repeated key
         * keeps the last value put.
         */
        fun putNumber(key: String, value: Number?): ParamsBuilder {
            if (value != null) {
                params[key] = value
            }
            return this
        }

        fun putObject(key: String, value: Any?): ParamsBuilder {
            if (value != null) {
                params[key] = value
            }
            return this
        }

        fun putString(key: String, value: String?): ParamsBuilder {
            if (value != null) {
                params[key] = value
            }
            return this
        }

        /** Other names the callers use for putObject. */
        fun put(key: String, value: Any?): ParamsBuilder = putObject(key, value)

        fun addParams(key: String, value: Any?): ParamsBuilder = putObject(key, value)

        fun putParameters(key: String, value: Any?): ParamsBuilder = putObject(key, value)

        fun putList(key: String, list: List<String>?): ParamsBuilder {
            if (list != null) {
                params[key] = list
            }
            return this
        }


        /**
         * The version is written after the body object is created, which still reaches the body
         * because both share one map. It overwrites any caller value under "version" and falls
         * back to "1.0.0" when the lookup fails or returns null.
         */
        fun build() = JsonRequestBody(this).also {
            params["version"] =
                try {
                    AppGlobal.application.packageManager.getPackageInfo(AppGlobal.application.packageName, 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    null
                } ?: "1.0.0"

            Log.i("HTTP_RequestPara",ParseGsonBeanHelper.gson.toJson(params))
        }
    }

    /** The parameter builder under the name some callers use. */
    class Builder : ParamsBuilder()
}
