package analytics.core

import com.amplitude.eventbridge.EventChannel

/**
 * Takes an event on one channel.
 */
interface EventSink {
    /**
     * The channel travels with each event, so one sink serves every channel.
     */
    fun dispatch(channel: EventChannel, event: Event)
}
