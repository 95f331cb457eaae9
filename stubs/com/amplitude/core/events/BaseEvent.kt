// Stand-in for Amplitude's SDK (not served here): an event as the app builds it.
package com.amplitude.core.events

open class BaseEvent {
    open lateinit var eventType: String
    var eventProperties: Map<String, Any?>? = null
    var userProperties: Map<String, Any?>? = null
}
