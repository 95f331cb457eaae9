/*
 * Loads the server's generation history page by page into Room, so that a Room-backed paging list
 * can show it and extend it at either end. Each call to load works out a page number, posts page,
 * pageSize and userId to the history endpoint, and writes the results in one transaction. The page
 * number comes from HistoryRecordRemoteKeys rows that store prevPage and nextPage for each logId.
 * A refresh wipes both tables before it inserts. When page 1 comes back, it tells the optional
 * view model whether any record on it has not yet succeeded.
 */
package com.example.aiart.ui.history.paging

import android.content.Context
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import app.history.HistoryGenerationRecord
import app.history.HistoryRecordRemoteKeys
import com.ai.lib.model.Constants
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestBody
import com.ai.lib.network.server.response_model.GenerationResult
import com.ai.lib.utils.AppGlobal
import com.example.aiart.room.AppDatabase
import com.example.aiart.ui.history.vm.GalleryViewModel
import com.example.loglib.AILog
import com.google.gson.GsonBuilder
import data.dao.HistoryGenerationDao
import data.dao.HistoryRecordDao

/**
 * viewModel may be null. In that case the page-1 status is never posted and the rest of loading is
 * unchanged.
 */
@OptIn(ExperimentalPagingApi::class)
class GalleryHistoryRemoteMediator(
    private val appDatabase: AppDatabase,
    private val viewModel: GalleryViewModel?
) : RemoteMediator<Int, HistoryGenerationRecord>() {
    private val logTag = "logHistoryRM"

    /**
     * Generation records are stored through cacheDao() and their page keys through historyDao().
     * Note that the field names swap these two.
     */
    private val historyDao: HistoryGenerationDao = appDatabase.cacheDao()
    private val remoteKeysDao: HistoryRecordDao = appDatabase.historyDao()
    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, HistoryGenerationRecord>
    ): MediatorResult {
        // Any exception from the request, the cast of the list or the transaction is logged and
        // returned as MediatorResult.Error, so Paging can retry the same load.
        return try {
            // 1. 确定当前页码
            val currentPage: Int = when (loadType) {
                LoadType.REFRESH -> {
                    // 刷新时获取最近的 remote key
                    val remoteKeys = state.anchorPosition?.let { position ->
                        // 直接从 state 中获取最近的项
                        val closestItem = state.closestItemToPosition(position)

                        // 获取 remote key
                        closestItem?.logId?.let { id ->
                            remoteKeysDao.findById(id)
                        }
                    }
                    // nextPage minus 1 is the page the anchor item came from. For example,
                    // nextPage 4 reloads page 3. Page 1 is used when there is no anchor, no stored
                    // key or no nextPage, so refreshing while on the last page starts again from
                    // page 1.
                    remoteKeys?.nextPage?.minus(1) ?: 1
                }

                LoadType.PREPEND -> {
                    // 向前加载
                    val firstItem = getFirstRemoteKey(state)
                    val prevPage = firstItem?.prevPage
                    if (prevPage == null) {
                        // A key with no prevPage means page 1 is loaded, so prepend has ended. If
                        // no key was found, it returns false instead, so a later prepend can still
                        // run once keys exist.
                        return MediatorResult.Success(firstItem != null)
                    }
                    prevPage
                }

                LoadType.APPEND -> {
                    // 向后加载
                    val lastItem = getLastRemoteKey(state)
                    val nextPage = lastItem?.nextPage
                    if (nextPage == null) {
                        // This mirrors the prepend case. A stored key without nextPage marks the
                        // last page. If no key was found, pagination is not ended yet.
                        return MediatorResult.Success(endOfPaginationReached = lastItem != null)
                    }
                    nextPage
                }
            }

            // 2. 发起网络请求
            val params = JsonRequestBody.ParamsBuilder()
            params.putNumber("page", currentPage)
            // The page size is fixed at 20 no matter what the PagingConfig asks for.
            params.putNumber("pageSize", 20)
            // If no userId was saved, an empty string is sent.
            params.putString(
                "userId",
                AppGlobal.application.getSharedPreferences(
                    "ai_art_sp", Context.MODE_PRIVATE
                ).getString("userId", "")
            )

            val body = params.build().toRequestBody()
            val response = RequestServerApiInterface.api.queryGenerationHistory(body)

            val historyList = response.data?.list as ArrayList<GenerationResult>
            // The end is reached only when the server returns an empty list. A short page, for
            // example 7 items, still gets a nextPage, so one more request is made before the end
            // is marked.
            val endOfPagination = historyList.isEmpty()

            AILog.tag(logTag)
                .i("currentPage:${currentPage} , loadType : ${loadType.name}, size: ${historyList.size}")

            // 3. 更新数据库
            val prevPage = if (currentPage == 1) null else currentPage - 1
            val nextPage = if (endOfPagination) null else currentPage + 1

            // The clear and the inserts commit together, so a Room-backed source never sees the
            // tables empty between a refresh's delete and the new rows.
            appDatabase.withTransaction {
                // 如果是刷新，清除旧数据
                if (loadType == LoadType.REFRESH) {
                    historyDao.clear()
                    remoteKeysDao.clear()
                }

                // 保存 remote keys

                val keys = historyList.map { item ->
                    HistoryRecordRemoteKeys(
                        id = item.logId,
                        prevPage = prevPage,
                        nextPage = nextPage
                    )
                }
                // Keys are stored by each item's logId. That is how getFirstRemoteKey and
                // getLastRemoteKey find the page of a loaded item later.
                remoteKeysDao.insertAll(keys)
                // 保存数据
                val historyRecords = historyList.map { history ->
                    // 将详情和提示词转为 JSON
                    val details = GsonBuilder().create().toJson(history.details)
                    val prompts = AppGlobal.gson.toJson(history.prompts)
                    HistoryGenerationRecord(
                        details = details,
                        createTime = history.createTime,
                        imageNum = history.imageNum.toString(),
                        logId = history.logId,
                        prompts = prompts,
                        seed = history.seed,
                        aspectRatio = history.aspectRatio,
                        state = history.state,
                        step = history.step,
                        styleCode = history.styleCode,
                        busType = history.busType,
                        initImgUrl = history.initImgUrl,
                        initImgHash = history.initImgHash,
                        initImgWeight = history.initImgWeight,
                        maskImgUrl = history.maskImgUrl,
                        modelName = history.modelName,
                        modelType = history.modelType,
                        width = history.width,
                        height = history.height,
                        iconCode = history.iconCode,
                        themeName = history.themeName,
                        failReason = history.failReason,
                        previewMask = history.previewMask,
                        outputType = history.outputType,
                        remainCompleateTime = history.remainCompleateTime,
                        submitUserType = history.submitUserType,
                        effectPreview = history.effectPreview,
                        effectOption = history.effectOptionToString(),
                        diskStatue = history.antiFrud,
                    )
                }
                // 第一页存在未成功的记录时通知界面
                if (currentPage == 1) {
                    // This is true if any record on page 1 has a state other than success.
                    // postValue is used because this runs off the main thread inside the
                    // transaction.
                    val hasGeneration =
                        historyRecords.any { it.state != com.ai.lib.model.Constants.ART_HISTORY_GENERATION_STATUS_SUCCESS }
                    viewModel?.refreshRequested?.postValue(hasGeneration)
                }
                historyDao.insertAll(historyRecords)


            }

            // The end of pagination reported here matches the nextPage stored above, which is null
            // exactly when the list was empty.
            MediatorResult.Success(
                endOfPaginationReached = endOfPagination
            )
        } catch (e: Exception) {
            AILog.tag(logTag).i("exception, ${e.localizedMessage}")
            MediatorResult.Error(e)
        }
    }

    /**
     * This takes the first item of the first non-empty loaded page and looks up its key by logId.
     * It returns null if nothing is loaded or no key row exists.
     */
    private suspend fun getFirstRemoteKey(state: PagingState<Int, HistoryGenerationRecord>): HistoryRecordRemoteKeys? {
        // 获取第一个有效项的 remote keys
        return state.pages.firstOrNull { it.data.isNotEmpty() }?.data?.firstOrNull()
            ?.let { historyGenerationEntity ->
                remoteKeysDao.findById(historyGenerationEntity.logId)
            }
    }

    /**
     * This works like getFirstRemoteKey but uses the last item of the last non-empty page, which
     * drives APPEND.
     */
    private suspend fun getLastRemoteKey(state: PagingState<Int, HistoryGenerationRecord>): HistoryRecordRemoteKeys? {
        // 获取最后一个有效项的 remote keys
        return state.pages.lastOrNull { it.data.isNotEmpty() }?.data?.lastOrNull()
            ?.let { historyGenerationEntity ->
                remoteKeysDao.findById(historyGenerationEntity.logId)
            }
    }


}
