package analytics2

/**
 * Where an AnalyticsManager's events go.
 */
internal interface EventSink
