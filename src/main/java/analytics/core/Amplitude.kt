/*
 * Keeps one Amplitude per instance name, each owning its own EventDispatcher.
 */
package analytics.core

class Amplitude {

    val dispatcher: EventSink = EventDispatcher()

    companion object {
        private val lock = Object()
        private val instances = mutableMapOf<String, Amplitude>()

        fun getInstance(instanceName: String) =
            synchronized(lock) {
                instances.getOrPut(instanceName) { Amplitude() }
            }
    }
}
