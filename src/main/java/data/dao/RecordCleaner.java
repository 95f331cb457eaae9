/*
 * Suspend-style deletion of records, by log id or all at once.
 */
package data.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface RecordCleaner {
    Object deleteByLogId(String logId, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
