/*
 * Reads one generation record by logId and publishes it for observers.
 */
package com.example.aiart.ui.result.vm

import android.util.Log
import data.dao.GenerationRecordDao

/**
 * 查询 RoomDB 生成记录，放到 [recordLiveData]
 */
suspend fun GenerationResultViewModel.queryRecordFromDao(
    generationRecordDao: GenerationRecordDao,
    logId: String?,
) {
    // A null logId throws NullPointerException before the DAO is queried.
    val requestId = logId!!
    val record = generationRecordDao.findByLogId(requestId)
    recordLiveData.postValue(record)
    val message = "query one record, logId ：$logId\nrecord=$record"
    Log.i(logTag, message)
}
