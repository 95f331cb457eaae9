/*
 * Immutable record of one event: an optional type plus event and user property maps, all
 * defaulting to null.
 */
package analytics2

internal data class AnalyticsEvent(
    val eventType: String? = null,
    val eventProperties: Map<String, Any?>? = null,
    val userProperties: Map<String, Any?>? = null
)
