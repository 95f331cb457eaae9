package analytics.core

import com.amplitude.eventbridge.EventChannel
import java.util.Queue
import java.util.concurrent.ArrayBlockingQueue

/**
 * One channel of the dispatcher: its handler once attached, and until then the events waiting for
 * it (up to 512; more are dropped). Read and change both under [lock].
 */
class ChannelState(val channel: EventChannel) {
    val lock = Any()
    /**
     * Bounded at 512: add throws when the queue is full, while offer returns false.
     */
    val queue: Queue<Event> = ArrayBlockingQueue(512)
    /**
     * Null until a handler attaches; until then, events wait in queue.
     */
    var handler: EventHandler? = null
}
