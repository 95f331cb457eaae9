package persistence

/** The event store the review counter's lock timeout belongs to. */
class CompositeState {
    /** Maps one input (a cursor, a database, a lock error) to a result. */
    interface CursorMapper {
        fun apply(input: Any?): Any?
    }

    /** Dropped log events counted per (log source, reason). */
    val droppedEvents = HashMap<Pair<String?, Any>, Long>()

    fun recordDroppedEvent(count: Int, reason: Any, logSource: String?) {
        val key = Pair(logSource, reason)
        // A key seen for the first time starts from zero; a null log source counts as its own key.
        droppedEvents[key] = (droppedEvents[key] ?: 0L) + count
    }
}
