package analytics2

/**
 * The event sink an AnalyticsManager starts with.
 */
internal class DefaultEventSink : EventSink
