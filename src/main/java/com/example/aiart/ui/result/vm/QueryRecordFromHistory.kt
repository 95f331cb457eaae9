/*
 * Turns a history entry found by logId into a GenerationRecord and posts it to the same
 * recordLiveData that queryRecordFromDao fills. Nothing is posted when logId is null, no entry is
 * found, or building the record throws.
 */
package com.example.aiart.ui.result.vm

import android.util.Log
import com.example.aiart.room.entity.GenerationRecord
import data.dao.HistoryGenerationDao

suspend fun GenerationResultViewModel.queryRecordFromHistory(
        logId: String?,
        generationRecordDao: HistoryGenerationDao,
    ) {
        logId ?: return
        val historyRecord = generationRecordDao.findByLogId(logId)
        // Inside apply, bare names read the entry's fields, but the logId parameter shadows the
        // entry's own logId, hence this.logId below.
        historyRecord?.apply {
            // details, imageNum and prompts go through toString(); all other fields are copied
            // unchanged.
            val record: GenerationRecord? = try {
                GenerationRecord(
                    details = details.toString(),
                    createTime = createTime,
                    imageNum = imageNum.toString(),
                    logId = this.logId,
                    prompts = prompts.toString(),
                    seed = seed,
                    aspectRatio = aspectRatio,
                    state = state,
                    step = step,
                    styleCode = styleCode,
                    busType = busType,
                    initImgUrl = initImgUrl,
                    initImgHash = initImgHash,
                    initImgWeight = initImgWeight,
                    maskImgUrl = maskImgUrl,
                    modelName = modelName,
                    width = width,
                    height = height,
                    iconCode = iconCode,
                    themeName = themeName,
                    failReason = failReason,
                    previewMask = previewMask,
                    outputType = outputType
                )
            } catch (e: Exception) {
                // A failed conversion is printed and yields null, so no exception escapes the
                // coroutine.
                e.printStackTrace()
                null
            }
            if (null != record) {
                recordLiveData.postValue(record)
            }
            // This logs even when nothing was posted, and prints the history entry, not the
            // converted record.
            Log.i(logTag, "query one record from history Record, logId ：$logId\nrecord=$this")
        }
    }
