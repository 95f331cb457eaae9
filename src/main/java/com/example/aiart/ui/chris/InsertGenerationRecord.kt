/*
 * Logs the result's logId, then inserts the given record through the Room generation record DAO;
 * generationResult is used here only for that log line.
 */
package com.example.aiart.ui.chris

import android.util.Log
import com.ai.lib.network.server.response_model.GenerationResult
import com.ai.lib.utils.AppGlobal
import com.example.aiart.room.AppDatabase
import com.example.aiart.room.entity.GenerationRecord

suspend fun insertGenerationRecord(
    tag: String,
    generationResult: GenerationResult,
    generationRecord: GenerationRecord
) {
    Log.i(tag, "insert records to db ,id \uff1a" + generationResult.logId)
    AppDatabase.getInstance(AppGlobal.application).generationRecordDao()
        .insert(generationRecord)
}
