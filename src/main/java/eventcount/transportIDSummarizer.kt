package eventcount

import android.database.Cursor
import eventstore.CompositeState

/** Adds each (count, transport name) row of the cursor to the store's purged counts. */
class transportIDSummarizer(private val store: CompositeState) : CompositeState.CursorMapper<Cursor, Unit> {
    override fun apply(input: Cursor) {
        while (input.moveToNext()) {
            val name = input.getString(1)
            // Column 0 is the count, column 1 the name; repeated names, null too, add up rather
            // than overwrite.
            store.purgedEvents[name] = (store.purgedEvents[name] ?: 0L) + input.getInt(0)
        }
    }
}
