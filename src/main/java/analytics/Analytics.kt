package analytics

/**
 * The event facade under the name some screens use.
 */
typealias Analytics = EventTracker
