package tracking

/**
 * The event facade under the name some screens use.
 */
typealias EventTracker = analytics.EventTracker
