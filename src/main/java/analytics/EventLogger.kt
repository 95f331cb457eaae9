package analytics

/**
 * Every shape in which the screens report an analytics event. The names differ from screen to
 * screen, but each comes down to logEvent(name, params), so an implementation decides only where
 * one event goes, and how common and user properties are kept.
 */
interface EventLogger {

    /**
     * The one logging method an implementation must write; every other logging name forwards here.
     * params may be null.
     */
    fun logEvent(name: String, params: Map<String, Any?>?)

    /**
     * Parameters common to every event of this session (user id, country, app and OS version,
     * install attribution, user type...). A later call replaces the earlier set.
     */
    fun setCommonParams(params: Map<String, Any?>)

    /**
     * The single property call; how a null value is handled is up to the implementation.
     */
    fun setUserProperty(key: String, value: String?)

    /** Pairs are kept in order; a later pair with the same key wins. */
    fun logEvent(name: String, vararg params: Pair<String, Any?>) = logEvent(name, params.toMap())

    /**
     * The names below forward unchanged, so overriding one alters only that call site's events.
     */
    fun track(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    /**
     * A null map is passed on as null, not as an empty map.
     */
    fun track(name: String, params: Map<String, Any?>?) = logEvent(name, params)

    /** The application start hands over the common parameters under this name. */
    fun track(commonParams: Map<String, Any?>) = setCommonParams(commonParams)

    fun trackEvent(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    fun trackEventWithParams(name: String, params: Map<String, Any?>?) = logEvent(name, params)

    fun trackPairs(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    fun trackAddEventRecord(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    fun report(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    fun reportEvent(name: String, params: Map<String, Any?>?) = logEvent(name, params)

    fun send(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    fun send(name: String, params: Map<String, Any?>?) = logEvent(name, params)

    fun sendParams(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    fun sendEvent(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    fun logEventWithParam(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    fun logEventWithParams(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    fun logEventWithParams(name: String, params: Map<String, Any?>?) = logEvent(name, params)

    fun logParamEvent(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    fun logParamEvent(name: String, params: Map<String, Any?>?) = logEvent(name, params)

    fun logEventMap(name: String, params: Map<String, Any?>?) = logEvent(name, params)

    fun logEventParams(name: String, params: Map<String, Any?>?) = logEvent(name, params)

    fun logUserBehavior(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    fun userTracker(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    fun onEvent(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    fun execute(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    fun requestEvent(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    /** Events are handed on as they come, so this is logEvent under the name search uses. */
    fun eventImmediatelyUpload(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)

    /**
     * Every parameter is sent even when it is null; each platform decides how a null value is
     * reported.
     */
    fun purchaseSuccess(
        subPageName: String?,
        productId: String?,
        orderId: String?,
        paySource: String?,
        currentPage: String?,
    ) = logEvent(
        "PurchaseSuccess",
        "subPageName" to subPageName,
        "productId" to productId,
        "orderId" to orderId,
        "paySource" to paySource,
        "currentPage" to currentPage,
    )

    /** errorType and errorMsg are left out of the event when not given. */
    fun purchaseError(
        title: String?,
        subPageName: String?,
        subPosition: String?,
        orderId: String?,
        paySource: String?,
        currentPage: String?,
        errorType: String? = null,
        errorMsg: String? = null,
    ) = logEvent(
        "PurchaseError",
        mapOf(
            "title" to title,
            "subPageName" to subPageName,
            "subPosition" to subPosition,
            "orderId" to orderId,
            "paySource" to paySource,
            "currentPage" to currentPage,
        ) + listOfNotNull(errorType?.let { "errorType" to it }, errorMsg?.let { "errorMsg" to it })
    )
}
