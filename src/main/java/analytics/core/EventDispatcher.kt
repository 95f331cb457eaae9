/*
 * Routes events to per-channel handlers, holding them in the channel's queue while the channel has
 * no handler.
 */
package analytics.core

import com.amplitude.eventbridge.EventChannel

class EventDispatcher: EventSink {

    private val lock = Object()
    private val channelStates = mutableMapOf<EventChannel, ChannelState>()

    override fun dispatch(channel: EventChannel, event: Event) {
        // The map lock is held only for lookup; each channel's own lock guards its handler and
        // queue.
        val state = synchronized(lock) {
            channelStates.getOrPut(channel) { ChannelState(channel) }
        }
        // Events are queued until a handler is attached to the channel.
        val handler = synchronized(state.lock) {
            if (state.handler == null) {
                state.queue.offer(event)
            }
            state.handler
        }
        // The handler is called outside both locks, so other dispatches do not wait on it.
        handler?.handle(state.channel, event)
    }
}
