package analytics

/**
 * The event facade under the name some screens use; everything goes to [EventTracker].
 */
object AnalyticsTracker : EventLogger by EventTracker {

    /**
     * The facade itself, for callers written as AnalyticsTracker.instance.
     */
    val instance: EventTracker get() = EventTracker

    /** AnalyticsTracker("GalleryPgShw") logs that event. */
    operator fun invoke(name: String, vararg params: Pair<String, Any?>) = logEvent(name, *params)
}
