package analytics.core

import com.amplitude.eventbridge.EventChannel

/**
 * Receives the events of the channel it is attached to.
 */
fun interface EventHandler {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun handle(channel: EventChannel, event: Event)
}
