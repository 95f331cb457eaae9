package m2

import analytics.EventLogger

/**
 * The event facade under the name some screens use (Java among them, so it is an object and not a
 * type alias); everything goes to analytics.EventTracker.
 */
object EventTracker : EventLogger by analytics.EventTracker {

    @JvmField
    val AnalyticsTracker: analytics.EventTracker = analytics.EventTracker
}
