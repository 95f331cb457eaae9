/*
 * Data holder for an event type and its optional property maps; only groupProperties can be
 * reassigned.
 */
package analytics.core

data class Event(
    val eventType: String,
    val eventProperties: Map<String, Any>?,
    val userProperties: Map<String, Any>?,
    val groups: Map<String, Any>?,
    var groupProperties: Map<String, Any>?
)
