/*
 * Repository deletes gallery history rows from Room and exposes a paged flow of GenerationResult
 * built from the cache table. getAllImages pairs a remote mediator, which receives the same
 * database and view model, with a paging source read from cacheDao. Each loaded page drops rows
 * with state 5, then converts each remaining cached row by decoding its JSON columns. While
 * converting, it posts to the view model and starts a download of the row's first image.
 */
package com.example.aiart.ui.history.repository

import android.util.Log
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import com.ai.lib.network.server.response_model.DetailInfo
import com.ai.lib.network.server.response_model.EffectOptionBean
import com.ai.lib.network.server.response_model.GenerationResult
import com.ai.lib.network.server.response_model.PromptText
import com.ai.lib.utils.AppGlobal
import com.example.aiart.room.AppDatabase
import com.example.aiart.ui.history.paging.GalleryHistoryRemoteMediator
import com.example.aiart.ui.history.vm.GalleryViewModel
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class Repository(val database: AppDatabase, vm: GalleryViewModel) {

    /**
     * Nullable and shared with the mediator; when null, the status posts and downloads below are
     * skipped through the safe calls.
     */
    var viewModel: GalleryViewModel? = vm

    /**
     * Removes the history record and its remote key, both matched by the same logId.
     */
    suspend fun deleteOneAvatarRecord(logId: String) {
            database.historyRecordDao().deleteByLogId(logId)
            database.getRemoteKeyDao().deleteById(logId)
    }

    /**
     * Removes the cache row, which feeds the pager, and the history row for the same id.
     */
    suspend fun deleteOneRecord(logId: String) {
            database.cacheDao().deleteByLogId(logId)
            database.historyDao().deleteById(logId)
    }

    @OptIn(ExperimentalPagingApi::class)
    fun getAllImages():  Flow<PagingData<GenerationResult>> {
        // Loads 20 items per page and prefetches when within 10 items of an edge. Up to 100 items
        // (20 + 20 * 4) are kept, and pages beyond that are dropped.
        return Pager(
            config = PagingConfig(
                pageSize = 20, // 每页加载的数据量
                enablePlaceholders = true,
                prefetchDistance = 10,
                initialLoadSize = 20,
                maxSize = 20 + 20 * 4

            ),
            remoteMediator = GalleryHistoryRemoteMediator(database,viewModel)
            ,
            pagingSourceFactory = { database.cacheDao().getPagingSource()}
        ).flow.map { pagingData ->

                pagingData.filter {
                    // Rows with state 5 are dropped before conversion, so they never reach the
                    // list.
                    it.state!=5
                }.map {
                    // Runs once for each converted item, whenever a page is mapped.
                    viewModel?.operationSucceeded?.postValue(false)
                    GenerationResult().apply {
                        createTime = it.createTime
                        aspectRatio = it.aspectRatio
                        busType = it.busType
                        // A null details column yields null here, which the getOrNull chain below
                        // tolerates.
                        details =
                            GsonBuilder().create().fromJson<ArrayList<DetailInfo>>(
                                it.details,
                                object : TypeToken<ArrayList<DetailInfo>>() {}.type
                            )

                        height = it.height
                        iconCode = it.iconCode
                        // A null imageNum throws here.
                        imageNum = it.imageNum!!.toInt()
                        initImgUrl = it.initImgUrl
                        initImgHash = it.initImgHash
                        initImgWeight = it.initImgWeight
                        logId = it.logId
                        maskImgUrl = it.maskImgUrl
                        modelName = it.modelName
                        modelType = it.modelType ?: ""
                        // A missing prompts value becomes an empty list instead of null.
                        prompts =
                            GsonBuilder().create().fromJson<ArrayList<PromptText>>(
                                it.prompts,
                                object : TypeToken<ArrayList<PromptText>>() {}.type
                            ) ?: arrayListOf()
                        seed = it.seed
                        state = it.state
                        width = it.width
                        themeName = it.themeName ?: ""
                        styleCode = it.styleCode
                        previewMask = it.previewMask
                        outputType = it.outputType
                        remainCompleateTime = it.remainCompleateTime
                        submitUserType = it.submitUserType
                        effectOption = AppGlobal.gson.fromJson(it.effectOption, EffectOptionBean::class.java)
                        antiFrud = it.diskStatue

                        Log.i("convertToResult","************db to view ,convertToResult = ${it.logId}")
                        // If the thumbnail is null, url stays null, because the isEmpty check is
                        // not true.
                        var url = details?.getOrNull(0)?.thumbnail
                        // an empty thumbnail falls back to the full image
                        url = if (url?.isEmpty() == true)
                            details?.getOrNull(0)?.imgUrl
                        else
                            details?.getOrNull(0)?.thumbnail
                        // Starts a download, keyed by logId, for every mapped row, including rows
                        // whose url is null.
                        viewModel?.downloadFileFromS3(url,logId)
                    }
                }

        }
    }
}
