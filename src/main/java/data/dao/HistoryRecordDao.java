/*
 * Declares four suspend-style operations on HistoryRecordRemoteKeys, keyed by a string id: clear,
 * delete by id, find by id and insert a list.
 */
package data.dao;

import app.history.HistoryRecordRemoteKeys;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface HistoryRecordDao {
    Object clear(Continuation<? super Unit> continuation);

    Object deleteById(String str, Continuation<? super Unit> continuation);

    Object findById(String str, Continuation<? super HistoryRecordRemoteKeys> continuation);

    Object insertAll(List<HistoryRecordRemoteKeys> list, Continuation<? super Unit> continuation);
}
