/*
 * Keeps one AnalyticsManager per instance name, created on first request under a shared lock, so
 * repeated calls with the same name return the same object.
 */
package analytics2

class AnalyticsManager {

    companion object {
        private val lock = Any()

        private val instances = mutableMapOf<String, AnalyticsManager>()

        @JvmStatic
        fun getInstance(instanceName: String): AnalyticsManager {
            synchronized(lock) {
                return instances.getOrPut(instanceName) {
                    AnalyticsManager()
                }
            }
        }
    }

    private val storage: IdentityStore = IdentityStoreImpl()

    private val eventSink: EventSink = DefaultEventSink()
}
