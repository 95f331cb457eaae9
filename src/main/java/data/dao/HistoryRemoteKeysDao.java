/*
 * Declares two suspend-style deletes: one clears the table, one removes by id.
 */
package data.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface HistoryRemoteKeysDao {
    Object clear(Continuation<? super Unit> continuation);

    Object deleteById(String id, Continuation<? super Unit> continuation);
}
