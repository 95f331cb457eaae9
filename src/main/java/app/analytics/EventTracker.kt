package app.analytics

/**
 * The event facade under the name some screens use.
 */
typealias EventTracker = analytics.EventTracker
