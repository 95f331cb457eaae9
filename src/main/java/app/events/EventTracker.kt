package app.events

/**
 * The event facade as the ad callbacks name it.
 */
object EventTracker {

    /**
     * Nested so callers can write EventTracker.AnalyticsTracker.b(name).
     */
    object AnalyticsTracker {

        /** Logs an event without parameters. */
        fun b(name: String) = analytics.EventTracker.logEvent(name)
    }
}
