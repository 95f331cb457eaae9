package eventstore

import android.database.Cursor

/** The event store the share-video purge callback cleans: events removed, counted per transport. */
class CompositeState {
    /** Maps one input (a database, a cursor) to a result. */
    interface CursorMapper<T, R> {
        fun apply(input: T): R
    }

    /**
     * Purged counts keyed by transport name; a null key is allowed.
     */
    val purgedEvents = HashMap<String?, Long>()

    companion object {
        /** Runs mapper over the cursor and closes it afterwards. */
        @JvmStatic
        fun <R> runCursorQuery(cursor: Cursor, mapper: CursorMapper<Cursor, R>): R =
            try {
                mapper.apply(cursor)
            } finally {
                // Closed even when the mapper throws; the mapper must not keep the cursor.
                cursor.close()
            }
    }
}
