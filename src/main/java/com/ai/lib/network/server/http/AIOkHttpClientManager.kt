/*
 * Builds one shared OkHttp client whose requests first pass through HeaderInterceptor and then
 * through LoggingInterceptor. HeaderInterceptor stamps each outgoing request with device, network,
 * app, locale, grayscale-group, trace and attribution headers. LoggingInterceptor logs readable
 * response bodies and returns a rebuilt response. Interceptors run in the order they are added, so
 * the request that LoggingInterceptor forwards already carries every header. HeaderInterceptor
 * reads the application context, system services and the "ai_art_sp" preferences on each call, so
 * AppGlobal.application must be set before the first request. The only state kept across requests
 * is the counter that feeds the trace code.
 */
package com.ai.lib.network.server.http

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.InputMethodSubtype
import codec.HashUtils
import com.ai.lib.utils.AppGlobal
import com.ai.lib.utils.DeviceIdUtils
import com.ai.lib.utils.DeviceUtils
import com.ai.lib.utils.NetworkUtils
import com.ai.lib.utils.RootDetector
import com.example.loglib.AILog
import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody

object AIOkHttpClientManager {

    /** Counts requests; part of each request's trace code. */
    private var requestCounter = 0

    /**
     * Created once on first access, and the synchronized lazy mode makes concurrent first callers
     * share that single client. Redirects that switch between HTTP and HTTPS are not followed,
     * failed connections are retried, and the connect, read and write phases each time out after
     * 30 seconds.
     */
    val instance: OkHttpClient by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        OkHttpClient.Builder()
            .followSslRedirects(false)
            .retryOnConnectionFailure(true)
            .connectTimeout(30000L, TimeUnit.MILLISECONDS)
            .readTimeout(30000L, TimeUnit.MILLISECONDS)
            .writeTimeout(30000L, TimeUnit.MILLISECONDS)
            .addInterceptor(
                HeaderInterceptor()
            ).addInterceptor(
                LoggingInterceptor()
            ).build()
    }

    /**
     * Appends headers to a copy of the incoming request and forwards that copy, leaving the
     * original request object unchanged.
     */
    class HeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val builder = chain.request().newBuilder()

            // 添加header请求头
            builder.addHeader("platform", "android")
            builder.addHeader("Content-Type", "application/json;charset=utf-8")
            builder.addHeader("deviceId", DeviceIdUtils.getDeviceId())

            // The IP header stays empty when there is no application context, no active network,
            // or a transport other than cellular or Wi-Fi.
            var ip = ""
            AppGlobal.application?.let { context ->
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                // On Android 10 and later, the active network's capabilities choose the address
                // source. Cellular is checked first, so a network that reports both transports
                // sends the cellular address.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val network = manager.activeNetwork
                    val networkCapabilities = manager.getNetworkCapabilities(network)
                    ip = if (networkCapabilities == null) {
                        ""
                    } else {
                        when {
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                                NetworkUtils.getCellularIp()
                            }

                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                                // WiFi
                                NetworkUtils.getWifiIp(context)
                            }

                            else -> ""
                        }
                    }
                } else {
                    // Older releases query the legacy per-type network info instead. Mobile is
                    // preferred when both mobile and Wi-Fi report connected.
                    val mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                    val wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    ip = if (mobile != null && mobile.isConnected) {
                        NetworkUtils.getCellularIp()
                    } else if (wifi != null && wifi.isConnected) {
                        NetworkUtils.getWifiIp(context)
                    } else {
                        ""
                    }
                }
            }
            builder.addHeader("clientIp", ip)

            // If the package lookup fails, appVersion is sent as an empty header and the request
            // still goes ahead.
            val packageInfo1: String? = try {
                val packageManager = AppGlobal.application.packageManager
                packageManager.getPackageInfo(AppGlobal.application.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                null
            }
            builder.addHeader("appVersion", packageInfo1 ?: "")

            // This is the legacy integer version code, and a lookup failure sends "0".
            val packageInfo2: Int = try {
                val packageManager = AppGlobal.application.packageManager
                packageManager.getPackageInfo(AppGlobal.application.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                0
            }
            builder.addHeader("versionid", packageInfo2.toString())

            builder.addHeader("manufacture", Build.MANUFACTURER)
            builder.addHeader("deviceModel", Build.MODEL)
            // Each boolean device check is sent as "1" or "0".
            builder.addHeader("isSimulator", if (DeviceUtils.isEmulator()) "1" else "0")
            builder.addHeader("rooted", if (RootDetector.RootStatus.status.rooted) "1" else "0")
            builder.addHeader("osVersion", Build.VERSION.RELEASE)
            // Milliseconds since the epoch, taken from the device clock.
            builder.addHeader("clientTime", "${Date().time}")
            // Uses the short standard-time name of the default zone, ignoring daylight time, in
            // the US locale so the text does not depend on the device language.
            builder.addHeader(
                "timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US)
            )
            builder.addHeader("language", Locale.getDefault().language)
            builder.addHeader("isoCountryCode", DeviceUtils.getNetworkCountry())

            // 产品appId
            builder.addHeader("appId", "app.example")
            builder.addHeader("appType", "8002")

            //地区
            builder.addHeader("region", Locale.getDefault().country)

            // Looks up the locale of the selected input-method subtype. The secure setting's text
            // is compared with each subtype's hashCode written as a decimal string, and the
            // labelled run block lets the first match leave both loops at once. A null setting, no
            // matching subtype, or any exception all give an empty string.
            var inputLang = try {
                val currIMID: String? = Settings.Secure.getString(
                    AppGlobal.application.contentResolver,
                    Settings.Secure.SELECTED_INPUT_METHOD_SUBTYPE
                )
                var lang = ""
                val imm = AppGlobal.application.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                val imis: List<InputMethodInfo>? = imm?.inputMethodList
                // 找到第一个匹配的输入法子类型即停止
                run findLang@{
                    imis?.forEach {
                        var imiSub: InputMethodSubtype
                        for (i in 0 until it.subtypeCount) {
                            imiSub = it.getSubtypeAt(i)
                            if (imiSub.hashCode().toString() == currIMID) {
                                lang = imiSub.locale.toString()
                                return@findLang
                            }
                        }
                    }
                }

                lang
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            // The locale text is URL-encoded as UTF-8, and an empty language gives an empty
            // header.
            builder.addHeader("inputLanguage", URLEncoder.encode(inputLang, "utf-8"))



            //判断是否灰度用户
            val aiArtAdGrayScale = AppGlobal.getConfigInfo().aiArtAdGrayScale
            val userId = AppGlobal.getUserId()
            // The user's bucket is the numeric user id modulo 100, plus 1, and the user counts as
            // grayscale when the bucket is at most aiArtAdGrayScale. For example, id 12345 gives
            // 45 + 1 = 46, so a configured value of 50 sends "1" and a value of 40 sends "0". A
            // null or empty id sends "0".
            val isGrayscale = if(userId.isNullOrEmpty()){
                AILog.tag("logAd").i("userid is empty")
                0
            }else{
                val gra = userId.toLong() % 100 + 1
                AILog.tag("logAd").i("server gray:$aiArtAdGrayScale, user gray:$gra")
                if (gra <= aiArtAdGrayScale) {
                    1
                } else{
                    AILog.tag("logAd").i("gray is error")
                    0
                }
            }

            builder.addHeader("isGrayscale", if(isGrayscale == 0) "0" else "1")

            // If the telephony service is unavailable, the SIM country header is empty.
            val telephonyManager =
                AppGlobal.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            val simCountry = telephonyManager?.simCountryIso ?: ""
            builder.addHeader("simCCountryCode", simCountry)

            // The trace code is the MD5 hex of the current time, the running counter and a random
            // UUID joined by underscores. This keeps two requests made in the same millisecond
            // distinct.
            requestCounter++
            val traceCode = HashUtils.md5Hex(
                "${System.currentTimeMillis()}_${requestCounter}_${UUID.randomUUID()}".toByteArray(
                    StandardCharsets.UTF_8
                )
            )

            // A null digest is sent as an empty header.
            builder.addHeader("traceCode", traceCode ?: "")

            // Attribution values come from the app's private preferences. Each one is URL-encoded
            // and added only when it is present and not blank, so a missing value adds no header
            // at all.
            val sp = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)
            val userNetwork = sp.getString("userNetwork", "")
            val userCampaign = sp.getString("userCampaign", "")
            val adgroup = sp.getString("adgroup", "")
            val creative = sp.getString("creative", "")

            if (!userNetwork.isNullOrBlank()) {
                builder.addHeader("appSrcNetwork", URLEncoder.encode(userNetwork, "utf-8"))
            }
            if (!userCampaign.isNullOrBlank()) {
                builder.addHeader("appSrcCampaign", URLEncoder.encode(userCampaign, "utf-8"))
            }
            if (!adgroup.isNullOrBlank()) {
                builder.addHeader("appSrcAdGroup", URLEncoder.encode(adgroup, "utf-8"))
            }
            if (!creative.isNullOrBlank()) {
                builder.addHeader("appSrcCreative", URLEncoder.encode(creative, "utf-8")).build()
            }

            // 继续之前的请求
            return chain.proceed(builder.build())
        }
    }

    /**
     * Forwards the request unchanged, then logs the URL and body of any response whose content
     * type is printable. Reading the body with string() consumes its stream, so the text is
     * wrapped in a new body of the same media type and returned in its place. All other responses
     * are returned as received.
     */
    class LoggingInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = chain.proceed(request)
            return try {
                // The rebuilt copy holds the same body object, so reading its body also consumes
                // the body of the original response.
                val repNew = response.newBuilder().build()
                val body = repNew.body
                if (body != null) {
                    val mediaType: MediaType? = body.contentType()
                    if (mediaType != null) {
                        if (isPrintable(mediaType)) {
                            // 获取到 response 返回的数据，即服务器返回的数据
                            val resp = body.string()
                            Log.i("HTTP_Response","==========================start=================================")
                            Log.i("HTTP_Response", "url=${repNew.request.url}")
                            Log.i("HTTP_Response", resp)
                            Log.i("HTTP_Response","==========================end=================================")

                            val newResponseBody = ResponseBody.create(mediaType, resp)
                            return response.newBuilder().body(newResponseBody).build()
                        } else {
                            Log.i("HTTP_Response", "data :  maybe [file part] , too large too print , ignored!")
                        }
                    }else{
                        Log.i("HTTP_Response","contentType is null")
                    }
                }else{
                    Log.i("HTTP_Response","body is null")
                }
                // This path covers bodies that are missing, untyped or not printable, which are
                // passed on unread.
                return response

            }catch (e: Exception) {
                // Any failure while reading or logging returns the original response object.
                Log.i("HTTP", e.localizedMessage)
                response
            }
        }

        /**
         * Only the subtype is checked and the main type is ignored. So application/json and
         * text/html both count as printable, while image/png and multipart/form-data do not.
         */
        fun isPrintable(mediaType: MediaType): Boolean {
            if ("text" == mediaType.subtype || "json" == mediaType.subtype || "xml" == mediaType.subtype || "html" == mediaType.subtype || "webviewhtml" == mediaType.subtype || "x-www-form-urlencoded" == mediaType.subtype) {
                return true
            }
            return false
        }
    }




}
