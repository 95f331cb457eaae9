/*
 * Suspend-style access to stored generation records, each method taking a coroutine continuation:
 * find one by log id, insert one and get a Long back, list all, or delete all.
 */
package data.dao;

import com.example.aiart.room.entity.GenerationRecord;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface GenerationRecordDao {
    Object findByLogId(String logId, Continuation<? super GenerationRecord> continuation);

    Object insert(GenerationRecord generationRecord, Continuation<? super Long> continuation);

    Object getAll(Continuation<? super List<GenerationRecord>> continuation);

    Object clearAll(Continuation<? super Unit> continuation);
}
