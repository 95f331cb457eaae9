/*
 * Keeps process-wide app state in one object: the Application, the user and config cached in
 * memory after being parsed from JSON in the "ai_art_sp" preferences, the image mask alpha values,
 * a main-thread Handler built on first use, and various flags. application must be assigned before
 * any method that reads preferences, since it is lateinit. User and config reads try memory first,
 * then preferences, then a new empty object, so callers never get null. Setters replace only the
 * in-memory copies. Many properties and functions are aliases that delegate to the same getters,
 * and @JvmName keeps their JVM names apart.
 */
package com.ai.lib.utils

import analytics.EventTracker
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.ai.lib.manager.UserManager
import com.ai.lib.model.Constants
import com.ai.lib.network.server.response_model.ConfigInfo
import com.ai.lib.network.server.response_model.ImgSizeScales
import com.ai.lib.network.server.response_model.UserInfo
import com.example.loglib.AILog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Locale

object AppGlobal {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and every
     * preference-backed method here reads it.
     */
    lateinit var application: Application
    /**
     * Filled by getUserInfo or hasPaidProduct on demand, or directly by setUserInfo and the
     * userInfo setter. hasPaidProduct and isFreeTrialProduct read it directly.
     */
    private var userCache: UserInfo? = null
    /**
     * Filled by getConfigInfo on first use or replaced by setConfigInfo; once it is set,
     * preferences are not read again.
     */
    private var configCache: ConfigInfo? = null
    @JvmField
    var mainHandler: Handler? = null
    val lock = Any()
    var flag = false
    /**
     * Empty until getTimestamp first runs; after that it stays fixed for the process.
     */
    @JvmField
    var timestamp = ""
    /**
     * Nullable; isReady treats null the same as false.
     */
    @JvmField
    var ready: Boolean? = false
    /**
     * Set to true when getConfigInfo finds no stored config and builds an empty ConfigInfo
     * instead.
     */
    var configCreated: Boolean? = false
    @JvmField
    var loadingUser: Boolean? = false
    /**
     * In memory only, so values are lost when the process ends; HashMap accepts a null key.
     */
    var keyValueCache: MutableMap<String?, String?> = HashMap()
    @JvmField
    var checking = false
    var gson: Gson = androidx.navigation.r_2.a()

    /**
     * These defaults apply until setConfigInfo copies new values in through the clamping setters
     * below.
     */
    var unSubFreeListImgMaskAlpha: Float? = 8f
    var unSubListImgMaskAlpha: Float? = 16f
    var unSubFreeLargeImgMaskAlpha: Float? = 5f
    var unSubLargeImgMaskAlpha: Float? = 10f
    var smallImgMaskAlpha: Float? = 2f

    val booleanLiveData = MutableLiveData<Boolean>()
    val eventLiveData = MutableLiveData<Any>()

    /**
     * Example: with no "configInfo" entry, the string is empty, configCache stays null, and a new
     * ConfigInfo is cached with configCreated set. That empty object is then returned on every
     * later call until setConfigInfo replaces it, because the cache is no longer null.
     */
    fun getConfigInfo(): ConfigInfo {
        if (configCache == null) {
            // Mode 0 is Context.MODE_PRIVATE. A missing key returns the "" default, which the
            // emptiness check turns into null.
            val str: String? = application.getSharedPreferences("ai_art_sp", 0).getString("configInfo", "")
            val gson = Gson()
            configCache = if (TextUtils.isEmpty(str)) null else gson.fromJson(
                str,
                ConfigInfo::class.java
            )
            // Runs only when JSON was parsed. Unlike setConfigInfo, this path does not copy the
            // mask alpha fields.
            configCache?.handlerDecryptAWSKey()
        }
        if (configCache == null) {
            configCache = ConfigInfo()
            configCreated = true
        }
        return configCache!!
    }

    /**
     * Returns "" when nothing is stored.
     */
    fun getGaid(): String? {
        return application.getSharedPreferences("ai_art_sp", 0).getString("gaid", "")
    }

    /**
     * Parsed again on each call, with no cache. When the key is missing, the default lists three
     * sizes: 3:4 at 384x512, 1:1 at 512x512 and 4:3 at 512x384, with index values 0, 1 and 3.
     */
    fun getImgSizeScales(): ArrayList<ImgSizeScales> {
        val str: String? = application.getSharedPreferences("ai_art_sp", 0).getString(
            "imgSizeScales",
            "[{\"desc\":\"3:4\",\"heightPx\":512,\"index\":0,\"name\":\"Vertical\",\"widthPx\":384},{\"desc\":\"1:1\",\"heightPx\":512,\"index\":1,\"name\":\"Square\",\"widthPx\":512},{\"desc\":\"4:3\",\"heightPx\":384,\"index\":3,\"name\":\"Horizontal\",\"widthPx\":512}]"
        )
        val reader = GsonBuilder()
        val type =
            object : TypeToken<ArrayList<ImgSizeScales>>() {}.getType()
        return reader.create()
            .fromJson<ArrayList<ImgSizeScales>>(str, type)
    }

    /**
     * The yyyyMMddHHmmss pattern gives 14 digits in the default time zone, so a time of 09:05:03
     * ends in 090503. Locale.US keeps the digits ASCII.
     */
    fun getTimestamp(): String {
        if (TextUtils.isEmpty(timestamp)) {
            val num: Long = System.currentTimeMillis()
            timestamp =
                SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(num)
        }
        return timestamp
    }

    /**
     * Synchronizing on lock makes threads that race on the first call share one Handler. Every
     * post goes to the main looper.
     */
    fun getMainHandler(): Handler {
        synchronized(lock) {
            if (mainHandler == null) {
                mainHandler =
                    Handler(Looper.getMainLooper())
            }
        }
        return mainHandler!!
    }

    fun getKeyValue(key: String?): String? {
        return keyValueCache[key]
    }

    /**
     * Returns "" when no id is stored; isUserLoggedIn also rejects "0".
     */
    fun getUserId(): String? {
        return application.getSharedPreferences("ai_art_sp", 0).getString("userId", "")
    }

    /**
     * A logged-out user gets a new UserInfo, and userCache is left untouched. Otherwise the order
     * is the cache, then the "userInfo" JSON, then a new UserInfo that is not cached. With no
     * stored JSON, every call reads preferences again.
     */
    fun getUserInfo(): UserInfo {
        if (!isUserLoggedIn()) {
            return UserInfo()
        }
        if (userCache == null) {
            val str: String? = application.getSharedPreferences("ai_art_sp", 0).getString("userInfo", "")
            val gson = Gson()
            userCache = if (TextUtils.isEmpty(str)) null else gson.fromJson(
                str,
                UserInfo::class.java
            )
        }
        return userCache ?: UserInfo()
    }

    /**
     * For a logged-out user this reads hadFreetrial from a new UserInfo().
     */
    fun hasHadFreeTrial(): Boolean {
        if (getUserInfo() == null) {
            return false
        }
        return getUserInfo()!!.hadFreetrial
    }

    fun isUserLoggedIn(): Boolean {
        val userId: String? = application.getSharedPreferences("ai_art_sp", 0).getString("userId", "")
        // An empty id and the id "0" both count as logged out.
        return !TextUtils.isEmpty(userId) && "0" != userId
    }

    fun isInspiredPageAbTestEnabled(): Boolean {
        val abTest: String? = application.getSharedPreferences("ai_art_sp", 0).getString("inspiredPageAbTest", "")
        // Only an exact match with Constants.bugTag_selfcreation_page_200 enables the test; an
        // unset or any other value gives false.
        return !TextUtils.isEmpty(abTest) && Constants.bugTag_selfcreation_page_200 == abTest
    }

    @JvmStatic
    fun hasPaidProduct(): Boolean {
        // Unlike getUserInfo, this stores the result in userCache even for a logged-out user, so
        // userCache is non-null afterwards.
        if (userCache == null) {
            userCache = getUserInfo()
        }
        // True only when productList is non-null and has at least one entry.
        if (userCache != null && !userCache!!.productList.isNullOrEmpty()) {
            return true
        }
        return false
    }

    fun isWhitelistedApp(gaid: String?): Boolean {
        if (TextUtils.isEmpty(gaid)) {
            return false
        }
        val whitelist: MutableList<String> =
            ArrayList()
        whitelist.add("And.bfb32d11100a1566.aiart")
        whitelist.add("And.01b8df2a0225f889.aiart")
        // Exact, case-sensitive match against the two fixed ids; null or empty gives false.
        return if (whitelist.contains(gaid)) true else false
    }

    fun isFreeTrialProduct(): Boolean {
        // hasPaidProduct has already made sure userCache is set and productList is non-empty, so
        // indexing the last entry is in range. Only the last product decides: freeTrial 1 with
        // expiration 7 gives true, while freeTrial 1 with expiration 30 gives false.
        return if (hasPaidProduct()) userCache!!.productList!![userCache!!.productList!!.size - 1].let {
            it.freeTrial == 1 && it.expiration == 7L
        } else false
    }

    fun postToMainThread(runnable: Runnable) {
        getMainHandler().post(runnable)
    }

    @JvmStatic
    fun postToMainThreadDelayed(runnable: Runnable, delayMillis: Long) {
        getMainHandler().postDelayed(runnable, delayMillis)
    }

    fun putKeyValue(key: String?, value: String?) {
        // Overwrites any earlier value. Storing null makes getKeyValue answer as if the key were
        // absent.
        keyValueCache[key] = value
    }

    /**
     * Replaces only the in-memory config; nothing is written to preferences here. It then copies
     * the five mask alphas through the setters, which clamp non-positive values.
     */
    fun setConfigInfo(config: ConfigInfo) {
        configCache = config
        configCache!!.handlerDecryptAWSKey()
        setUnSubFreeListImgMaskAlpha(config.unSubFreeListImgMaskAlpha)
        setUnSubListImgMaskAlpha(config.unSubListImgMaskAlpha)
        setUnSubLargeFreeImgMaskAlpha(config.unSubFreeLargeImgMaskAlpha)
        setUnSubLargeImgMaskAlpha(config.unSubLargeImgMaskAlpha)
        setSmallImgMaskAlpha(config.smallImgMaskAlpha)
    }

    fun setSmallImgMaskAlpha(smallImgMaskAlpha: Float) {
        // Values at or below zero become 0.1, and so does NaN, since NaN > 0 is false. For
        // example, 0 gives 0.1 and 3 stays 3. The other four setters apply the same rule.
        this.smallImgMaskAlpha = if (smallImgMaskAlpha > 0) smallImgMaskAlpha else 0.1f
    }

    fun setUnSubLargeFreeImgMaskAlpha(unSubLargeFreeImgMaskAlpha: Float) {
        this.unSubFreeLargeImgMaskAlpha =
            if (unSubLargeFreeImgMaskAlpha > 0) unSubLargeFreeImgMaskAlpha else 0.1f
    }

    fun setUnSubFreeListImgMaskAlpha(unSubFreeListImgMaskAlpha: Float) {
        this.unSubFreeListImgMaskAlpha =
            if (unSubFreeListImgMaskAlpha > 0) unSubFreeListImgMaskAlpha else 0.1f
    }

    fun setUnSubLargeImgMaskAlpha(unSubLargeImgMaskAlpha: Float) {
        this.unSubLargeImgMaskAlpha =
            if (unSubLargeImgMaskAlpha > 0) unSubLargeImgMaskAlpha else 0.1f
    }

    fun setUnSubListImgMaskAlpha(unSubListImgMaskAlpha: Float) {
        this.unSubListImgMaskAlpha =
            if (unSubListImgMaskAlpha > 0) unSubListImgMaskAlpha else 0.1f
    }

    fun setUserInfo(user: UserInfo) {
        userCache = user
        // for analysis
        EventTracker.analyticsTracker.setUserProperty("extGroup", user.userExperGroup)
        val userId: String? = user.uesrId
        // Listeners are told only for a non-empty id other than "0", the same rule isUserLoggedIn
        // applies to the stored id. The cache is replaced either way.
        if (!TextUtils.isEmpty(userId) && "0" != userId) {
            for (eventTracker in EventTracker.listeners) {
                eventTracker.onUserIdChanged(userId!!)
            }
        }
    }

    /** The config as a property; the same object getConfigInfo() returns. */
    val configInfo: ConfigInfo
        @JvmName("configInfoValue") get() = getConfigInfo()

    /**
     * configInfo(), getAppConfig() and getConfig() all return the same cached object as
     * getConfigInfo().
     */
    fun configInfo(): ConfigInfo = getConfigInfo()

    @JvmStatic
    fun getAppConfig(): ConfigInfo = getConfigInfo()

    fun getConfig(): ConfigInfo = getConfigInfo()

    /**
     * The user as a property; reads go through getUserInfo(), a write only replaces the cached user
     * (no listeners are told, unlike setUserInfo).
     */
    var userInfo: UserInfo
        /**
         * The renamed accessors avoid JVM clashes with the getUserInfo() and setUserInfo()
         * functions.
         */
        @JvmName("userInfoValue") get() = getUserInfo()
        @JvmName("cacheUserInfo") set(value) {
            userCache = value
        }

    val userId: String?
        @JvmName("userIdValue") get() = getUserId()

    /** Other names the callers use for application. */
    val context: Application
        get() = application
    val instance: Application
        get() = application
    val appContext: Application
        get() = application

    fun get(): Application = application

    @JvmName("applicationValue")
    fun getApplication(): Application = application

    /**
     * The same preferences file the other methods open with mode 0, which equals MODE_PRIVATE.
     */
    fun getSp(): SharedPreferences = application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE)

    var isReady: Boolean
        get() = ready == true
        set(value) {
            ready = value
        }

    var isChecking: Boolean
        get() = checking
        set(value) {
            checking = value
        }

    /** Set once the first-run guide has finished its set-up. */
    var isInit = false

    /** Set once a generation task was submitted in this process. */
    var hasSubmittedTask = false

    /** Raised while the user info is being refreshed after a result. */
    var userInfoFlag = false

    private var requestAppConfigDataAgain = false

    fun getIsRequestAppConfigDataAgain(): Boolean = requestAppConfigDataAgain

    fun setIsRequestAppConfigDataAgain(again: Boolean) {
        requestAppConfigDataAgain = again
    }

    val imgSizeScales: ArrayList<ImgSizeScales>
        /**
         * Each read parses preferences again through getImgSizeScales().
         */
        @JvmName("imgSizeScalesValue") get() = getImgSizeScales()

    @JvmName("booleanLiveDataValue")
    fun getBooleanLiveData(): MutableLiveData<Boolean> = booleanLiveData

    /**
     * Falls back to 2f, the initial default, if the field has been set to null.
     */
    fun getSmallImgMask(): Float = smallImgMaskAlpha ?: 2f

    /**
     * isSubscribed() and isVip() both answer from hasPaidProduct().
     */
    fun isSubscribed(): Boolean = hasPaidProduct()

    fun isVip(): Boolean = hasPaidProduct()

    /**
     * Called once a subscription was delivered: refreshes the user from the server, so
     * hasPaidProduct() answers from the products the server now lists.
     */
    fun markSubscribed() {
        UserManager.queryUserInfo(null, null, true)
    }

    /**
     * Opens the home screen. MainActivity is started by name; the caller finishes itself.
     */
    fun goToHome(activity: Activity) {
        activity.startActivity(Intent().setClassName(activity, "com.example.aiart.MainActivity"))
    }

    /**
     * A missing key reads as 0, so only a stored count below
     * Constants.TXT_TO_ART_DEFAULT_IMAGES_NUMS reaches the branch; counts at or above it are left
     * alone.
     */
    fun ensureDefaultImagesNum() {
        androidx.navigation.m_2.f("getSharedIntPreferences  ", "ca_choose_images_account", AILog.tag("SpUtils"))
        val rtn: Int = application.getSharedPreferences("ai_art_sp", 0).getInt("ca_choose_images_account", 0)
        if (rtn < Constants.TXT_TO_ART_DEFAULT_IMAGES_NUMS) {
            val defaultImagesNum = Constants.TXT_TO_ART_DEFAULT_IMAGES_NUMS
            androidx.core.util.i_2.f(
                "setSharedIntPreferences  ", "ca_choose_images_account", "  ",
                defaultImagesNum, AILog.tag("SpUtils")
            )
            androidx.core.util.h_2.d(application, "ai_art_sp", 0, "ca_choose_images_account", defaultImagesNum)
        }
    }
}
