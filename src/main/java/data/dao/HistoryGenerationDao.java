/*
 * Declares the suspend-style operations on generation history records. It can clear the table,
 * delete or find rows by log id, insert a list, and expose a paging source.
 */
package data.dao;

import androidx.paging.PagingSource;

import app.history.HistoryGenerationRecord;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface HistoryGenerationDao {
    Object clear(Continuation<? super Unit> continuation);

    Object deleteByLogId(String str, Continuation<? super Unit> continuation);

    Object findByLogId(String str, Continuation<? super HistoryGenerationRecord> continuation);

    PagingSource<Integer, HistoryGenerationRecord> getPagingSource();

    Object insertAll(List<HistoryGenerationRecord> list, Continuation<? super Unit> continuation);
}
