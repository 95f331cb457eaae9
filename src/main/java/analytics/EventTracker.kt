package analytics

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's event facade: every event, common parameter and user property goes to each analytics
 * platform in [listeners]. Firebase is there from the start; another platform joins by being added.
 */
object EventTracker : EventLogger {

    /**
     * The platforms events go to. Each is also told when the user id changes (AppGlobal walks this
     * list), so a platform added later still hears of the next id.
     */
    @JvmField
    val listeners: MutableList<tracking.AnalyticsTracker> = CopyOnWriteArrayList(listOf(FirebaseAnalyticsTracker()))

    /** The same facade under the names older call sites use (Java reads the field directly). */
    @JvmField
    val AnalyticsTracker: EventTracker = this

    /**
     * All three getters return this same object, for older Kotlin call sites.
     */
    val instance: EventTracker get() = this

    val tracker: EventTracker get() = this

    val analyticsTracker: EventTracker get() = this

    override fun logEvent(name: String, params: Map<String, Any?>?) {
        // CopyOnWriteArrayList iterates a snapshot, so a platform added during this loop first
        // hears the next event.
        for (platform in listeners) {
            platform.logEvent(name, params)
        }
    }

    /** Each platform keeps the common parameters as its user properties. */
    override fun setCommonParams(params: Map<String, Any?>) {
        for (platform in listeners) {
            // Each platform gets the whole map; keeping earlier values or dropping them is left to
            // the platform.
            platform.setUserProperties(params)
        }
    }

    /** A null value is sent as "", as MainActivity does for the common parameters. */
    override fun setUserProperty(key: String, value: String?) {
        for (platform in listeners) {
            platform.updateProperty(key, value ?: "")
        }
    }
}
