package tracking

import ai.spark.net.event.SparkAnalysePlatform
import analytics.EventLogger
import android.content.Context

/**
 * One analytics platform (Firebase, Amplitude) that analytics.EventTracker hands events to.
 */
interface AnalyticsTracker {

    fun initSdk(context: Context, config: AnalyticsInitConfig)

    fun logEvent(eventName: String, params: Map<String, Any?>?)

    /**
     * The default onUserIdChanged calls this, so an override here changes what EventTracker's
     * listeners trigger as well.
     */
    fun updateUserId(userId: String)

    fun updateProperty(key: String, value: String)

    fun setUserProperties(properties: Map<String, Any?>?)

    fun getPlatform(): SparkAnalysePlatform

    /** How EventTracker's listeners hear of a new user id. */
    fun onUserIdChanged(userId: String) = updateUserId(userId)

    /** Screens that log through this name reach the event facade. */
    companion object : EventLogger by analytics.EventTracker
}
